/*
 * Binds dayTextView and appointmentsRecyclerView of a DaysOfAppointmentsAdapter.ViewHolder from
 * the item view, and nulls both in unbind. Each view's type is checked, and a missing id or a type
 * mismatch throws IllegalStateException.
 */
package com.sellatix.trazea.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class DaysOfAppointmentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DaysOfAppointmentsAdapter.ViewHolder target;

  @UiThread
  public DaysOfAppointmentsAdapter$ViewHolder_ViewBinding(DaysOfAppointmentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.day_text_view, "field 'dayTextView'", TextView.class);
    // On every bind, the outer adapter installs a fresh per-day slot adapter on this inner list.
    target.appointmentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.appointments_recycler_view, "field 'appointmentsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysOfAppointmentsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextView = null;
    target.appointmentsRecyclerView = null;
  }
}
