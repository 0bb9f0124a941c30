/*
 * Binds GPSErrorPopupActivity's activate button. The constructor looks it up by id in the given
 * root and attaches a debounced listener that calls btnOKClicked, and unbind removes that
 * listener. No field of the activity is touched.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class GPSErrorPopupActivity_ViewBinding implements Unbinder {

    private GPSErrorPopupActivity target;

    private View activateButtonView;

    public GPSErrorPopupActivity_ViewBinding( GPSErrorPopupActivity target ) {
        // Defaults the root to the window's decor view.
        this( target, target.getWindow().getDecorView() );
    }

    public GPSErrorPopupActivity_ViewBinding( final GPSErrorPopupActivity target, View source ) {
        this.target = target;

        View view;

        // Throws if the layout lacks this id.
        view = Utils.findRequiredView( source, R.id.pge_btn_activate, "method 'btnOKClicked'" );
        activateButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.btnOKClicked();
            }

        } );

    }

    @Override
    public void unbind() {
        GPSErrorPopupActivity target = this.target;
        // Bindings can be cleared only once, and a second unbind throws.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;


        activateButtonView.setOnClickListener( null );
        activateButtonView = null;

    }

}
