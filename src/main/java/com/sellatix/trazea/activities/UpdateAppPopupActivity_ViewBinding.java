/*
 * Connects the update button of UpdateAppPopupActivity to btnUpdateClicked through a debouncing
 * listener, so a quick double tap calls it once. unbind removes that listener again.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class UpdateAppPopupActivity_ViewBinding implements Unbinder {
  private UpdateAppPopupActivity target;

  private View updateButtonView;

  @UiThread
  public UpdateAppPopupActivity_ViewBinding(UpdateAppPopupActivity target) {
    // Looks the button up under the window's decor view, which holds the layout only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAppPopupActivity_ViewBinding(final UpdateAppPopupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pua_btn_update, "method 'btnUpdateClicked'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
