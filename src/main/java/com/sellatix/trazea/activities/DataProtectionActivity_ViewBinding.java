/*
 * Fills DataProtectionActivity's list field from adp_recycler_view and sends taps on
 * adp_btn_accept to btnAcceptClicked, using the decor view or a given root. unbind clears the
 * field and the listener, and throws if called a second time.
 */
package com.sellatix.trazea.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

/**
 * Binds the clauses list and wires the accept button to btnAcceptClicked.
 */
public class DataProtectionActivity_ViewBinding implements Unbinder {
  private DataProtectionActivity target;

  private View acceptButtonView;

  public DataProtectionActivity_ViewBinding(DataProtectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataProtectionActivity_ViewBinding(final DataProtectionActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.adp_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.adp_btn_accept, "method 'btnAcceptClicked'");
    acceptButtonView = view;
    // Debounced, so a quick double tap on accept runs the handler once instead of starting
    // LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAcceptClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DataProtectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
