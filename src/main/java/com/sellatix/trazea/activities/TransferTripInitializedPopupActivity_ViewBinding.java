/*
 * Wires the two buttons of the TransferTripInitializedPopupActivity layout to its btnNoClicked and
 * btnYesClicked methods, and undoes that wiring in unbind. The constructor finds each button under
 * the given root and keeps it in a field. It installs a debouncing listener on each one, so a
 * quick double tap reaches the activity only once. unbind clears the activity reference first,
 * then detaches both listeners.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class TransferTripInitializedPopupActivity_ViewBinding implements Unbinder {
  private TransferTripInitializedPopupActivity target;

  private View noButtonView;

  private View yesButtonView;

  @UiThread
  public TransferTripInitializedPopupActivity_ViewBinding(
      TransferTripInitializedPopupActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity has set its
    // content view, or the button lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferTripInitializedPopupActivity_ViewBinding(
      final TransferTripInitializedPopupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ttt_btn_no, "method 'btnNoClicked'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ttt_btn_yes, "method 'btnYesClicked'");
    yesButtonView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    noButtonView.setOnClickListener(null);
    noButtonView = null;
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
  }
}
