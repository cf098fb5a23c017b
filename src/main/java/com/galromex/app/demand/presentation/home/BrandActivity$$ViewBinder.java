/*
 * Connects BrandActivity's text, list and swipe-layout fields to views found by id, and nulls them
 * on unbind. The swipe layout is found by the id activity_brand and cast to SwipeRefreshLayout, so
 * that id must belong to a view of that type.
 */
package com.galromex.app.demand.presentation.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;

/**
 * ButterKnife自动生成代码
 * Please don't modify
 */
public class BrandActivity$$ViewBinder<T extends com.galromex.app.demand.presentation.home.BrandActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails here rather than leaving a field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.lv_brand, "field 'lvBrand'");
    target.lvBrand = finder.castView(view, R.id.lv_brand, "field 'lvBrand'");
    view = finder.findRequiredView(source, R.id.activity_brand, "field 'srlBrand'");
    target.srlBrand = finder.castView(view, R.id.activity_brand, "field 'srlBrand'");
  }

  @Override public void unbind(T target) {
    target.tvBrand = null;
    target.lvBrand = null;
    target.srlBrand = null;
  }
}
