/*
 * Binds GeneralPopupActivity. The constructor finds the description text view and the OK button by
 * id in the given root, stores the text view in the activity's field and attaches a debounced
 * listener that calls btnOKClicked. unbind nulls that field and removes the listener, and it
 * throws if run a second time.
 */
package com.sellatix.trazea.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class GeneralPopupActivity_ViewBinding implements Unbinder {

    private GeneralPopupActivity target;

    private View okButtonView;

    public GeneralPopupActivity_ViewBinding( GeneralPopupActivity target ) {
        // Defaults the root to the window's decor view.
        this( target, target.getWindow().getDecorView() );
    }

    public GeneralPopupActivity_ViewBinding( final GeneralPopupActivity target, View source ) {
        this.target = target;

        View view;

        // findRequiredViewAsType also requires the view to be a TextView and throws otherwise.
        target.description = Utils.findRequiredViewAsType( source, R.id.pg_tv_description, "field 'description'", TextView.class );

        view = Utils.findRequiredView( source, R.id.pg_btn_ok, "method 'btnOKClicked'" );
        okButtonView = view;

        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.btnOKClicked();
            }

        } );

    }

    @Override
    public void unbind() {
        GeneralPopupActivity target = this.target;
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;

        // Cleared so the activity no longer holds the view after unbinding.
        target.description = null;

        okButtonView.setOnClickListener( null );
        okButtonView = null;

    }

}
