/*
 * Assigns LoginActivity's plate input and loading view from the layout, and routes taps on
 * al_btn_login to btnLoginClicked, the same method the keyboard's send action calls. unbind clears
 * both fields and the listener, and throws if called a second time.
 */
package com.sellatix.trazea.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellatix.trazea.R;

/**
 * Binds the plate input and the loading view, and wires the login button to btnLoginClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.plate = Utils.findRequiredViewAsType(source, R.id.al_et_plate, "field 'plate'", EditText.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.al_loading, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.al_btn_login, "method 'btnLoginClicked'");
    loginButtonView = view;
    // Debounced, so taps made before the first is handled do not send a second login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plate = null;
    target.loadingContainer = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
