/*
 * Attaches ConfirmTransferTripPopupActivity's loading view and its yes and no click handlers,
 * looking up the ids under the activity's decor view or a given root. unbind clears the field,
 * detaches both listeners and drops the references, and may run only once.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

/**
 * Binds the loading view and wires the yes and no buttons to their handlers.
 */
public class ConfirmTransferTripPopupActivity_ViewBinding implements Unbinder {
  private ConfirmTransferTripPopupActivity target;

  private View yesButtonView;

  private View noButtonView;

  public ConfirmTransferTripPopupActivity_ViewBinding(ConfirmTransferTripPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmTransferTripPopupActivity_ViewBinding(final ConfirmTransferTripPopupActivity target, View source) {
    this.target = target;

    View view;
    target.loadingContainer = Utils.findRequiredView(source, R.id.al_loading, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.pctt_btn_yes, "method 'btnYesClicked'");
    yesButtonView = view;
    // Debounced, so repeated taps made before the first is handled open TransferTripActivity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pctt_btn_no, "method 'btnNoClicked'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmTransferTripPopupActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;

    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
