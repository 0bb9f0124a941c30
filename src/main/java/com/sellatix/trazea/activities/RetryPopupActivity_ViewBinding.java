/*
 * Attaches a debouncing click listener to the retry button that calls btnOKClicked on the popup,
 * and removes that listener again in unbind.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class RetryPopupActivity_ViewBinding implements Unbinder {
  private RetryPopupActivity target;

  private View retryButtonView;

  public RetryPopupActivity_ViewBinding(RetryPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetryPopupActivity_ViewBinding(final RetryPopupActivity target, View source) {
    this.target = target;

    View view;
    // Only a method is bound, so the lookup still throws if the layout lacks this id, but no field
    // is assigned.
    view = Utils.findRequiredView(source, R.id.pr_btn_retry, "method 'btnOKClicked'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOKClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
