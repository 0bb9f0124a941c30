/*
 * Sets the title and description TextView fields of a DataProtectionAdapter.ViewHolder from its
 * item view, and clears both in unbind. It throws IllegalStateException if an id is missing or a
 * view is not a TextView.
 */
package com.sellatix.trazea.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

public class DataProtectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataProtectionAdapter.ViewHolder target;

  @UiThread
  public DataProtectionAdapter$ViewHolder_ViewBinding(DataProtectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.idp_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.idp_description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataProtectionAdapter.ViewHolder target = this.target;
    // The local copy lets the fields be nulled after the member is cleared, and a repeated unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
  }
}
