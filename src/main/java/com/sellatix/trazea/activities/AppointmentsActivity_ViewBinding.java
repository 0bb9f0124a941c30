/*
 * Butter Knife view binding for AppointmentsActivity. It looks up the loading view and the days
 * list into the activity's fields, and routes the booking and close buttons to btnBookingClicked
 * and btnCancelClicked. Every lookup is of the required kind, so a layout missing any of these ids
 * fails at bind time. unbind clears the fields and listeners and may be called only once.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class AppointmentsActivity_ViewBinding implements Unbinder {
  private AppointmentsActivity target;

  private View bookingButtonView;

  private View closeButtonView;

  public AppointmentsActivity_ViewBinding(AppointmentsActivity target) {
    // Binding to the activity alone searches its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentsActivity_ViewBinding(final AppointmentsActivity target, View source) {
    this.target = target;

    View view;
    target.loadingContainer = Utils.findRequiredView(source, R.id.al_loading, "field 'loadingContainer'");
    target.daysRecyclerView = Utils.findRequiredViewAsType(source, R.id.days_recycler_view, "field 'daysRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.booking_button, "method 'btnBookingClicked'");
    bookingButtonView = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // does not book twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBookingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'btnCancelClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;
    target.daysRecyclerView = null;

    bookingButtonView.setOnClickListener(null);
    bookingButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
