/*
 * Connects the OK button of the target popup activity to its btnOKClicked method through a
 * debouncing listener, so a quick double tap calls it once. unbind removes the listener and
 * releases the view.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class XiaomiDevicePopupActivity_ViewBinding implements Unbinder {
  private XiaomiDevicePopupActivity target;

  private View okButtonView;

  @UiThread
  public XiaomiDevicePopupActivity_ViewBinding(XiaomiDevicePopupActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaomiDevicePopupActivity_ViewBinding(final XiaomiDevicePopupActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pxd_btn_ok, "method 'btnOKClicked'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOKClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
