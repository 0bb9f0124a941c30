/*
 * Wires the views and click handlers of DownloadInstructionsActivity. The constructor looks up
 * each view by id in the given root, stores two views in the activity's fields and attaches
 * debounced listeners that call btnUnderstood and btnCancelClicked. unbind reverses all of it and
 * may run only once.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;
import com.rajat.pdfviewer.PdfRendererView;

public class DownloadInstructionsActivity_ViewBinding implements Unbinder {

    private DownloadInstructionsActivity target;

    private View bookingButtonView;
    private View closeButtonView;

    public DownloadInstructionsActivity_ViewBinding( DownloadInstructionsActivity target ) {
        // Uses the window's decor view as the root, so the activity's content must already be set.
        this( target, target.getWindow().getDecorView() );
    }

    public DownloadInstructionsActivity_ViewBinding( final DownloadInstructionsActivity target, View source ) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout, naming the field in its
        // message.
        target.loadingContainer = Utils.findRequiredView( source, R.id.al_loading, "field 'loadingContainer'" );
        target.pdfRendererView = Utils.findRequiredViewAsType( source, R.id.pdf_viewer, "field 'pdfRendererView'", PdfRendererView.class );

        View view;

        view = Utils.findRequiredView( source, R.id.booking_button, "method 'btnUnderstood'" );
        // Kept in a field so unbind can detach this listener later.
        bookingButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.btnUnderstood();
            }

        } );

        view = Utils.findRequiredView( source, R.id.close_button, "method 'btnCancelClicked'" );
        closeButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.btnCancelClicked();
            }

        } );

    }

    @Override
    public void unbind() {
        DownloadInstructionsActivity target = this.target;
        // After the first unbind, target is null, so a second call throws here.
        if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;

        target.loadingContainer = null;
        target.pdfRendererView = null;

        bookingButtonView.setOnClickListener( null );
        bookingButtonView = null;

        closeButtonView.setOnClickListener( null );
        closeButtonView = null;

    }

}
