/*
 * Binds the views and click handlers of the release screen's activity to its annotated fields and
 * methods, using ButterKnife's binder contract. bind looks up each required view by resource id
 * through the finder, casts it into the matching target field, and attaches click listeners that
 * forward to target.onClick. unbind clears the same seven fields afterwards. Each lookup passes a
 * description string that the finder can use in its message when a view is missing.
 */
package com.galromex.app.demand.presentation.release;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class EquallyActivity$$ViewBinder<T extends EquallyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup, so a layout without this id fails here rather than leaving the field null;
    // the same view then gets both the field and a click listener.
    view = finder.findRequiredView(source, R.id.ll_upload_pic, "field 'llUploadPic' and method 'onClick'");
    target.llUploadPic = finder.castView(view, R.id.ll_upload_pic, "field 'llUploadPic'");
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_photo_list, "field 'gvPhotoList'");
    target.gvPhotoList = finder.castView(view, R.id.gv_photo_list, "field 'gvPhotoList'");
    view = finder.findRequiredView(source, R.id.et_equally, "field 'etEqually'");
    target.etEqually = finder.castView(view, R.id.et_equally, "field 'etEqually'");
    view = finder.findRequiredView(source, R.id.tv_equally_time, "field 'tvEquallyTime'");
    target.tvEquallyTime = finder.castView(view, R.id.tv_equally_time, "field 'tvEquallyTime'");
    view = finder.findRequiredView(source, R.id.tv_equally_hint, "field 'tvEquallyHint'");
    target.tvEquallyHint = finder.castView(view, R.id.tv_equally_hint, "field 'tvEquallyHint'");
    view = finder.findRequiredView(source, R.id.iv_equally_voice, "field 'ivEquallyVoice'");
    target.ivEquallyVoice = finder.castView(view, R.id.iv_equally_voice, "field 'ivEquallyVoice'");
    view = finder.findRequiredView(source, R.id.iv_equally_voice_del, "field 'ivEquallyVoiceDel' and method 'onClick'");
    target.ivEquallyVoiceDel = finder.castView(view, R.id.iv_equally_voice_del, "field 'ivEquallyVoiceDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_equally, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned; listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.llUploadPic = null;
    target.gvPhotoList = null;
    target.etEqually = null;
    target.tvEquallyTime = null;
    target.tvEquallyHint = null;
    target.ivEquallyVoice = null;
    target.ivEquallyVoiceDel = null;
  }
}
