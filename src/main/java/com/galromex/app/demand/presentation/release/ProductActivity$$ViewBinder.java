/*
 * Wires a ProductActivity to its layout. bind looks up each required view in the source and stores
 * it in the matching activity field. It also sends clicks from four views to the single onClick
 * method through debouncing listeners. unbind clears the same eight fields, so bind must run after
 * the layout is set and before any field is used.
 */
package com.galromex.app.demand.presentation.release;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class ProductActivity$$ViewBinder<T extends ProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this id, so a missing view fails
    // with a message naming them instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.ll_upload_pic, "field 'llUploadPic' and method 'onClick'");
    target.llUploadPic = finder.castView(view, R.id.ll_upload_pic, "field 'llUploadPic'");
    // All four listeners forward to the same onClick, which tells the sources apart by view id.
    // The debouncing base drops rapid repeated clicks, so one tap does not fire the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.gv_photo_list, "field 'gvPhotoList'");
    target.gvPhotoList = finder.castView(view, R.id.gv_photo_list, "field 'gvPhotoList'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_type, "field 'tvProductType'");
    target.tvProductType = finder.castView(view, R.id.tv_product_type, "field 'tvProductType'");
    view = (View) finder.findRequiredView(source, R.id.et_product, "field 'etProduct'");
    target.etProduct = finder.castView(view, R.id.et_product, "field 'etProduct'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_time, "field 'tvProductTime'");
    target.tvProductTime = finder.castView(view, R.id.tv_product_time, "field 'tvProductTime'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_product_voice, "field 'rbtnProductVoice'");
    target.rbtnProductVoice = finder.castView(view, R.id.rbtn_product_voice, "field 'rbtnProductVoice'");
    view = (View) finder.findRequiredView(source, R.id.tv_product_hint, "field 'tvProductHint'");
    target.tvProductHint = finder.castView(view, R.id.tv_product_hint, "field 'tvProductHint'");
    view = (View) finder.findRequiredView(source, R.id.iv_product_voice_del, "field 'ivProductVoiceDel' and method 'onClick'");
    target.ivProductVoiceDel = finder.castView(view, R.id.iv_product_voice_del, "field 'ivProductVoiceDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next are looked up only to attach a click listener and have no field, so
    // unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.btn_product, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_product_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.llUploadPic = null;
    target.gvPhotoList = null;
    target.tvProductType = null;
    target.etProduct = null;
    target.tvProductTime = null;
    target.rbtnProductVoice = null;
    target.tvProductHint = null;
    target.ivProductVoiceDel = null;
  }
}
