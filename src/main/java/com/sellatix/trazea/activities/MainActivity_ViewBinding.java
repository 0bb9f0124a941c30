/*
 * Connects MainActivity's layout to its fields and click handlers. The constructor finds each view
 * by id under a source view, which is the window's decor view by default. It stores the view in
 * the activity's field and, for buttons, installs a debouncing listener that calls the matching
 * activity method. Views that carry listeners are also kept here so that unbind can detach them.
 * Lookups throw if an id is missing from the layout or the view has the wrong type. unbind may run
 * once; a second call throws.
 */
package com.sellatix.trazea.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * These fields keep each view that has a click listener, so unbind can still remove the listener
   * after the activity's own field is cleared.
   */
  private View btnPlayView;

  private View btnTransferView;

  private View btnFinishView;

  private View btnGoToView;

  private View bookingButtonView;

  private View iAmHereButtonView;

  private View cancelAppointmentButtonView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up under the whole window, so the activity's layout must already be set when
    // this runs or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local is reused for each view that gets both a field and a handler. After each block it
    // is copied into its own field so the listener can be removed later.
    View view;
    // Bound as a plain View, so no type check applies to this id.
    target.loadingContainer = Utils.findRequiredView(source, R.id.al_loading, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.am_btn_play, "field 'btnPlay' and method 'btnPlayClicked'");
    // castView throws, with the description text in the message, if the view found is not an
    // ImageView.
    target.btnPlay = Utils.castView(view, R.id.am_btn_play, "field 'btnPlay'", ImageView.class);
    btnPlayView = view;
    // The handler reaches the activity through the captured final parameter rather than
    // this.target, so it keeps calling the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPlayClicked();
      }
    });
    target.gifTruck = Utils.findRequiredViewAsType(source, R.id.am_gif_truck, "field 'gifTruck'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.am_btn_transfer, "field 'btnTransfer' and method 'btnTransferClicked'");
    target.btnTransfer = Utils.castView(view, R.id.am_btn_transfer, "field 'btnTransfer'", TextView.class);
    btnTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTransferClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.am_btn_finish, "field 'btnFinish' and method 'btnFinishClicked'");
    target.btnFinish = Utils.castView(view, R.id.am_btn_finish, "field 'btnFinish'", TextView.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFinishClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.am_btn_go_to, "field 'btnGoTo' and method 'btnGoToClicked'");
    target.btnGoTo = Utils.castView(view, R.id.am_btn_go_to, "field 'btnGoTo'", TextView.class);
    btnGoToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnGoToClicked();
      }
    });
    target.truckPlate = Utils.findRequiredViewAsType(source, R.id.am_tv_truck_plate, "field 'truckPlate'", TextView.class);
    target.serviceCode = Utils.findRequiredViewAsType(source, R.id.am_tv_service_code, "field 'serviceCode'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.am_tv_address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.booking_button, "field 'bookingButton' and method 'btnBookingClicked'");
    target.bookingButton = Utils.castView(view, R.id.booking_button, "field 'bookingButton'", TextView.class);
    bookingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBookingClicked();
      }
    });
    target.bookingConfirmedView = Utils.findRequiredView(source, R.id.booking_confirmed_view, "field 'bookingConfirmedView'");
    view = Utils.findRequiredView(source, R.id.i_am_here_button, "field 'iAmHereButton' and method 'btnIAmHereClicked'");
    target.iAmHereButton = Utils.castView(view, R.id.i_am_here_button, "field 'iAmHereButton'", TextView.class);
    iAmHereButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIAmHereClicked();
      }
    });
    target.iAmHereDisableButton = Utils.findRequiredViewAsType(source, R.id.i_am_here_disable_button, "field 'iAmHereDisableButton'", TextView.class);
    target.bookingView = Utils.findRequiredView(source, R.id.appointments, "field 'bookingView'");
    target.bookingTimeTextView = Utils.findRequiredViewAsType(source, R.id.booking_time_text, "field 'bookingTimeTextView'", TextView.class);
    // This button is bound to a method only and the activity has no field for it, so unbind
    // removes its listener but clears no activity field.
    view = Utils.findRequiredView(source, R.id.cancel_appointment_button, "method 'btnCancelAppointmentClicked'");
    cancelAppointmentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelAppointmentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after the stored reference
    // is dropped.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingContainer = null;
    target.btnPlay = null;
    target.gifTruck = null;
    target.btnTransfer = null;
    target.btnFinish = null;
    target.btnGoTo = null;
    target.truckPlate = null;
    target.serviceCode = null;
    target.address = null;
    target.bookingButton = null;
    target.bookingConfirmedView = null;
    target.iAmHereButton = null;
    target.iAmHereDisableButton = null;
    target.bookingView = null;
    target.bookingTimeTextView = null;

    // The retained views' listeners hold the captured activity, so removing them drops that
    // reference.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnTransferView.setOnClickListener(null);
    btnTransferView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    btnGoToView.setOnClickListener(null);
    btnGoToView = null;
    bookingButtonView.setOnClickListener(null);
    bookingButtonView = null;
    iAmHereButtonView.setOnClickListener(null);
    iAmHereButtonView = null;
    cancelAppointmentButtonView.setOnClickListener(null);
    cancelAppointmentButtonView = null;
  }
}
