/*
 * Butter Knife binding for AskForAppointmentPopupActivity. It connects the ppt_btn_yes and
 * ppt_btn_no buttons to btnYesClicked and btnNoClicked through debouncing listeners, which drop a
 * tap that follows another too closely. Only listeners are bound, no fields, and the button views
 * are kept so that unbind can detach them.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class AskForAppointmentPopupActivity_ViewBinding implements Unbinder {
  private AskForAppointmentPopupActivity target;

  private View yesButtonView;

  private View noButtonView;

  public AskForAppointmentPopupActivity_ViewBinding(AskForAppointmentPopupActivity target) {
    // Without a source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AskForAppointmentPopupActivity_ViewBinding(final AskForAppointmentPopupActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ppt_btn_yes, "method 'btnYesClicked'");
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ppt_btn_no, "method 'btnNoClicked'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AskForAppointmentPopupActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
