/*
 * Connects ForgetPasswordActivity to its layout. bind fetches the mobile-number field, the code
 * field and the get-code button and stores them on the target. Taps on both the get-code and
 * confirm buttons go to the same onClick(View) with the tapped view, and the activity tells them
 * apart by id.
 */
package com.galromex.app.demand.presentation.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_forget_mobile_number, "field 'etForgetMobileNumber'");
    target.etForgetMobileNumber = finder.castView(view, R.id.et_forget_mobile_number, "field 'etForgetMobileNumber'");
    view = finder.findRequiredView(source, R.id.et_forget_code, "field 'etForgetCode'");
    target.etForgetCode = finder.castView(view, R.id.et_forget_code, "field 'etForgetCode'");
    view = finder.findRequiredView(source, R.id.btn_forget_code, "field 'btnForgetCode' and method 'onClick'");
    target.btnForgetCode = finder.castView(view, R.id.btn_forget_code, "field 'btnForgetCode'");
    // The debouncing listener drops taps that arrive before it re-enables itself, so a fast double
    // tap produces one onClick and one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etForgetMobileNumber = null;
    target.etForgetCode = null;
    target.btnForgetCode = null;
  }
}
