/*
 * Fills the container and hourTextView fields of an AppointmentsAdapter.ViewHolder from its item
 * view, and nulls both fields again in unbind. It throws IllegalStateException if either id is
 * missing or if the hour view is not a TextView.
 */
package com.sellatix.trazea.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class AppointmentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppointmentsAdapter.ViewHolder target;

  @UiThread
  public AppointmentsAdapter$ViewHolder_ViewBinding(AppointmentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.hourTextView = Utils.findRequiredViewAsType(source, R.id.hour_text_view, "field 'hourTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentsAdapter.ViewHolder target = this.target;
    // Copying target to a local lets its fields be cleared after the member is nulled, and a
    // repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.hourTextView = null;
  }
}
