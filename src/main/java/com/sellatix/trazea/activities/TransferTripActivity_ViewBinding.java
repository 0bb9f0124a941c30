/*
 * Binds TransferTripActivity's plate input field and attaches debouncing click listeners that send
 * the close and transfer buttons to btnCloseClicked and btnTransferClicked. The transfer button
 * and the keyboard's send action therefore reach the same method. unbind clears the field and both
 * listeners and may run only once.
 */
package com.sellatix.trazea.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class TransferTripActivity_ViewBinding implements Unbinder {
  private TransferTripActivity target;

  private View closeButtonView;

  private View transferButtonView;

  public TransferTripActivity_ViewBinding(TransferTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferTripActivity_ViewBinding(final TransferTripActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view found is not an EditText.
    target.transferredPlate = Utils.findRequiredViewAsType(source, R.id.att_et_transferred_plate, "field 'transferredPlate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.att_btn_close, "method 'btnCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.att_btn_transfer, "method 'btnTransferClicked'");
    transferButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTransferClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local so the field can still be cleared after the stored reference is dropped.
    TransferTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferredPlate = null;

    // Removing the listeners drops their hold on the captured activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    transferButtonView.setOnClickListener(null);
    transferButtonView = null;
  }
}
