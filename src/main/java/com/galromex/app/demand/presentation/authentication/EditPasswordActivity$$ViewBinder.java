/*
 * Wires EditPasswordActivity to its layout: bind looks up the two new-password fields, the
 * old-password field and the submit button by id, stores the three fields on the target, and
 * routes taps on the button to the target's no-argument onClick; unbind clears the three fields.
 */
package com.galromex.app.demand.presentation.authentication;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not found in the source, so
    // the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.et_edit_password, "field 'etEditPassword'");
    target.etEditPassword = finder.castView(view, R.id.et_edit_password, "field 'etEditPassword'");
    view = finder.findRequiredView(source, R.id.et_edit_password_v, "field 'etEditPasswordV'");
    target.etEditPasswordV = finder.castView(view, R.id.et_edit_password_v, "field 'etEditPasswordV'");
    view = finder.findRequiredView(source, R.id.et_edit_password_oid, "field 'etEditPasswordOid'");
    target.etEditPasswordOid = finder.castView(view, R.id.et_edit_password_oid, "field 'etEditPasswordOid'");
    view = finder.findRequiredView(source, R.id.btn_edit_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etEditPassword = null;
    target.etEditPasswordV = null;
    target.etEditPasswordOid = null;
  }
}
