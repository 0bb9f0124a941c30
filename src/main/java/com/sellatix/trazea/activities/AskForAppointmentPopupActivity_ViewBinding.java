package com.sellatix.trazea.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

/**
 * Binds the ask-for-appointment popup's yes and no buttons. Its layout must contain both
 * ppt_btn_yes and ppt_btn_no.
 */
public class AskForAppointmentPopupActivity_ViewBinding implements Unbinder {
  private AskForAppointmentPopupActivity target;

  private View view2131296696;

  private View view2131296695;

  /**
   * Looks buttons up in the decor view, so the layout must be set first.
   */
  public AskForAppointmentPopupActivity_ViewBinding(AskForAppointmentPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskForAppointmentPopupActivity_ViewBinding(final AskForAppointmentPopupActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ppt_btn_yes, "method 'btnYesClicked'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ppt_btn_no, "method 'btnNoClicked'");
    view2131296695 = view;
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
    // A second unbind throws instead of clearing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
