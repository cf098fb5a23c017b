/*
 * Wires a DecorateActivity's views to its fields and its single click handler. bind looks up each
 * view in source by resource id through finder, casts it to the field's type and stores it on
 * target. For the clickable ids it also installs a DebouncingOnClickListener that forwards the
 * click to target.onClick, so one method on the activity tells the views apart by id. unbind only
 * sets the same fields back to null, so it must follow bind, and the activity must not use those
 * fields afterwards.
 */
package com.galromex.app.demand.presentation.release;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

/**
 * Typed on T so subclasses of DecorateActivity reuse the same binding; the fields it writes are
 * package-visible on the activity, which is why the binder sits in the same package.
 */
public class DecorateActivity$$ViewBinder<T extends DecorateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each required lookup fails when the id is absent from
    // source, and the quoted text names the field or method in that failure message.
    View view;
    view = finder.findRequiredView(source, R.id.ll_upload_pic, "field 'llUploadPic' and method 'onClick'");
    target.llUploadPic = finder.castView(view, R.id.ll_upload_pic, "field 'llUploadPic'");
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_photo_list, "field 'gvPhotoList'");
    target.gvPhotoList = finder.castView(view, R.id.gv_photo_list, "field 'gvPhotoList'");
    view = finder.findRequiredView(source, R.id.tv_decorate_type, "field 'tvDecorateType'");
    target.tvDecorateType = finder.castView(view, R.id.tv_decorate_type, "field 'tvDecorateType'");
    view = finder.findRequiredView(source, R.id.et_decorate, "field 'etDecorate'");
    target.etDecorate = finder.castView(view, R.id.et_decorate, "field 'etDecorate'");
    view = finder.findRequiredView(source, R.id.tv_decorate_time, "field 'tvDecorateTime'");
    target.tvDecorateTime = finder.castView(view, R.id.tv_decorate_time, "field 'tvDecorateTime'");
    view = finder.findRequiredView(source, R.id.rbtn_decorate_voice, "field 'rbtnDecorateVoice'");
    target.rbtnDecorateVoice = finder.castView(view, R.id.rbtn_decorate_voice, "field 'rbtnDecorateVoice'");
    view = finder.findRequiredView(source, R.id.tv_decorate_hint, "field 'tvDecorateHint'");
    target.tvDecorateHint = finder.castView(view, R.id.tv_decorate_hint, "field 'tvDecorateHint'");
    view = finder.findRequiredView(source, R.id.iv_decorate_voice_del, "field 'ivDecorateVoiceDel' and method 'onClick'");
    target.ivDecorateVoiceDel = finder.castView(view, R.id.iv_decorate_voice_del, "field 'ivDecorateVoiceDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_decorate_style, "field 'tvDecorateStyle'");
    target.tvDecorateStyle = finder.castView(view, R.id.tv_decorate_style, "field 'tvDecorateStyle'");
    view = finder.findRequiredView(source, R.id.tv_decorate_area, "field 'tvDecorateArea'");
    target.tvDecorateArea = finder.castView(view, R.id.tv_decorate_area, "field 'tvDecorateArea'");
    view = finder.findRequiredView(source, R.id.tv_decorate_budget, "field 'tvDecorateBudget'");
    target.tvDecorateBudget = finder.castView(view, R.id.tv_decorate_budget, "field 'tvDecorateBudget'");
    // Rows like this one have no field on the activity; they are looked up only to attach the
    // click listener.
    view = finder.findRequiredView(source, R.id.rl_decorate_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_decorate_style, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_decorate_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_decorate_budget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_decorate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind are not removed here; only the references the activity holds are
    // dropped.
    target.llUploadPic = null;
    target.gvPhotoList = null;
    target.tvDecorateType = null;
    target.etDecorate = null;
    target.tvDecorateTime = null;
    target.rbtnDecorateVoice = null;
    target.tvDecorateHint = null;
    target.ivDecorateVoiceDel = null;
    target.tvDecorateStyle = null;
    target.tvDecorateArea = null;
    target.tvDecorateBudget = null;
  }
}
