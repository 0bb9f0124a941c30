/*
 * Connects the cancel and accept buttons of TransferTripNotInitializedPopupActivity to its
 * btnNoClicked and btnYesClicked methods through debouncing listeners. Each button is kept in a
 * field so that unbind can detach its listener. unbind nulls the activity reference before
 * clearing the views.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class TransferTripNotInitializedPopupActivity_ViewBinding implements Unbinder {
  private TransferTripNotInitializedPopupActivity target;

  private View cancelButtonView;

  private View acceptButtonView;

  @UiThread
  public TransferTripNotInitializedPopupActivity_ViewBinding(
      TransferTripNotInitializedPopupActivity target) {
    // The decor view is only a usable root once the activity has set its content view, so this
    // must not run earlier.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferTripNotInitializedPopupActivity_ViewBinding(
      final TransferTripNotInitializedPopupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.pttni_btn_cancel, "method 'btnNoClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pttni_btn_accept, "method 'btnYesClicked'");
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because the first call nulls target, a second unbind fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
