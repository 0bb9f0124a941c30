/*
 * Connects ConfirmPhotoActivity's bound fields and click methods to the inflated layout. The
 * constructor looks up each id under the given root, stores the views in the activity and attaches
 * click listeners; unbind undoes all of it. The three button views are kept only so unbind can
 * detach their listeners. A lookup of an id missing from the layout throws an exception naming the
 * field or method, so the layout needs all seven ids.
 */
package com.sellatix.trazea.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

/**
 * Binds the photo preview views and wires the confirm, repeat and close buttons.
 */
public class ConfirmPhotoActivity_ViewBinding implements Unbinder {
  private ConfirmPhotoActivity target;

  private View confirmButtonView;

  private View repeatButtonView;

  private View closeButtonView;

  public ConfirmPhotoActivity_ViewBinding(ConfirmPhotoActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout. setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmPhotoActivity_ViewBinding(final ConfirmPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.photoContainer = Utils.findRequiredView(source, R.id.acp_ll_photo, "field 'photoContainer'");
    target.photo = Utils.findRequiredViewAsType(source, R.id.acp_iv_photo, "field 'photo'", ImageView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.acp_tv_hour, "field 'hour'", TextView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.al_loading, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.acp_btn_confirm, "method 'btnConfirmClicked'");
    confirmButtonView = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // quick double tap does not start two location requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_repeat, "method 'btnRepeatClicked'");
    repeatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.acp_btn_close, "method 'btnCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmPhotoActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoContainer = null;
    target.photo = null;
    target.hour = null;
    target.loadingContainer = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    repeatButtonView.setOnClickListener(null);
    repeatButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
