/*
 * Binds RegisterActivity's form views and click handlers from its layout, then releases them
 * again. bind looks up each view by id, casts it and stores it in the matching field of the
 * target. It also puts a debouncing listener on the code button, the confirm button and the
 * agreement text, and each listener forwards every tap to the target's single onClick. unbind
 * clears the stored view fields so the activity keeps no views after teardown.
 */
package com.galromex.app.demand.presentation.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description if the id is not in the source, so a layout
   * missing any of these ids fails at bind time instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reg_mobile_number, "field 'etRegMobileNumber'");
    target.etRegMobileNumber = finder.castView(view, R.id.et_reg_mobile_number, "field 'etRegMobileNumber'");
    view = finder.findRequiredView(source, R.id.et_reg_code, "field 'etRegCode'");
    target.etRegCode = finder.castView(view, R.id.et_reg_code, "field 'etRegCode'");
    view = finder.findRequiredView(source, R.id.et_reg_password, "field 'etRegPassword'");
    target.etRegPassword = finder.castView(view, R.id.et_reg_password, "field 'etRegPassword'");
    view = finder.findRequiredView(source, R.id.btn_reg_code, "field 'btnRegCode' and method 'onClick'");
    target.btnRegCode = finder.castView(view, R.id.btn_reg_code, "field 'btnRegCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_reg_recommend_type, "field 'rgRegRecommendType'");
    target.rgRegRecommendType = finder.castView(view, R.id.rg_reg_recommend_type, "field 'rgRegRecommendType'");
    view = finder.findRequiredView(source, R.id.et_reg_recommend, "field 'etRegRecommend'");
    target.etRegRecommend = finder.castView(view, R.id.et_reg_recommend, "field 'etRegRecommend'");
    // The confirm button and agreement text are only wired for clicks and never stored, which is
    // why unbind has no fields for them.
    view = finder.findRequiredView(source, R.id.btn_reg_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reg_agreem_click, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etRegMobileNumber = null;
    target.etRegCode = null;
    target.etRegPassword = null;
    target.btnRegCode = null;
    target.rgRegRecommendType = null;
    target.etRegRecommend = null;
  }
}
