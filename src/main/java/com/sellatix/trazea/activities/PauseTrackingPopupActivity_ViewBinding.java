/*
 * Wires the popup's yes and no buttons to btnYesClicked and btnNoClicked through debouncing click
 * listeners. Neither button is stored in an activity field, so only the two views are kept here
 * for unbind to detach.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class PauseTrackingPopupActivity_ViewBinding implements Unbinder {
  private PauseTrackingPopupActivity target;

  private View yesButtonView;

  private View noButtonView;

  public PauseTrackingPopupActivity_ViewBinding(PauseTrackingPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PauseTrackingPopupActivity_ViewBinding(final PauseTrackingPopupActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with this id, even though no field is assigned.
    view = Utils.findRequiredView(source, R.id.ppt_btn_yes, "method 'btnYesClicked'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ppt_btn_no, "method 'btnNoClicked'");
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
    // A second unbind throws. There are no activity fields to clear, so this only drops the
    // reference and removes the two listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
