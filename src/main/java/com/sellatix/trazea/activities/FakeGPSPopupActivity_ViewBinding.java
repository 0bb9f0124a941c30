/*
 * Binds FakeGPSPopupActivity's settings button. The constructor finds it by id in the given root
 * and attaches a debounced listener that calls btnOpenSettingsClicked, and unbind detaches it
 * again. No field of the activity is assigned, so unbind clears only this class's own state.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class FakeGPSPopupActivity_ViewBinding implements Unbinder {

    private FakeGPSPopupActivity target;

    private View openSettingsButtonView;

    public FakeGPSPopupActivity_ViewBinding( FakeGPSPopupActivity target ) {
        // Defaults the root to the window's decor view.
        this( target, target.getWindow().getDecorView() );
    }

    public FakeGPSPopupActivity_ViewBinding( final FakeGPSPopupActivity target, View source ) {
        this.target = target;

        View view;

        // Throws if the layout has no view with this id.
        view = Utils.findRequiredView( source, R.id.pfg_btn_open_settings, "method 'btnOpenSettingsClicked'" );
        openSettingsButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.btnOpenSettingsClicked();
            }

        } );

    }

    @Override
    public void unbind() {
        FakeGPSPopupActivity target = this.target;
        // Bindings can be cleared only once, and a second unbind throws.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;


        openSettingsButtonView.setOnClickListener( null );
        openSettingsButtonView = null;

    }

}
