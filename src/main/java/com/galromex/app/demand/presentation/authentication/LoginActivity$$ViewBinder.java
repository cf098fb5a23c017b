/*
 * Connects LoginActivity to its layout. bind fetches the mobile-number and password fields and
 * assigns them to the target. It then attaches listeners to the login button, the register button
 * and the forget-password text, and each passes the tapped view to the target's single
 * onClick(View), where the id decides the action. unbind clears only the two fields.
 */
package com.galromex.app.demand.presentation.authentication;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_mobile_number, "field 'etLoginMobileNumber'");
    target.etLoginMobileNumber = finder.castView(view, R.id.et_login_mobile_number, "field 'etLoginMobileNumber'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = finder.castView(view, R.id.et_login_password, "field 'etLoginPassword'");
    view = finder.findRequiredView(source, R.id.btn_login_ok, "method 'onClick'");
    // Debouncing drops taps that arrive before the listener re-enables itself, so a fast double
    // tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etLoginMobileNumber = null;
    target.etLoginPassword = null;
  }
}
