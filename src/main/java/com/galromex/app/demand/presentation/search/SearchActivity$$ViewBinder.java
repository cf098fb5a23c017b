/*
 * Connects SearchActivity's annotated fields and click handler to its views. bind looks up each
 * required view in source, casts it and assigns it to the target. It then gives both search-type
 * radio buttons a listener that forwards clicks to target.onClick. unbind clears the three view
 * fields again, but the click listeners stay on the views.
 */
package com.galromex.app.demand.presentation.search;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, ButterKnife raises an error that includes the description string "field
    // 'lvSearchList'", so the message names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.lv_search_list, "field 'lvSearchList'");
    target.lvSearchList = finder.<ListView>castView(view, R.id.lv_search_list, "field 'lvSearchList'");
    view = finder.findRequiredView(source, R.id.ref_demand_list, "field 'refDemandList'");
    target.refDemandList = finder.<RefreshLayout>castView(view, R.id.ref_demand_list, "field 'refDemandList'");
    view = finder.findRequiredView(source, R.id.rg_search, "field 'rgSearch'");
    target.rgSearch = finder.<RadioGroup>castView(view, R.id.rg_search, "field 'rgSearch'");
    view = finder.findRequiredView(source, R.id.rb_search_demand, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so two rapid taps
    // on a radio button run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_search_seller, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvSearchList = null;
    target.refDemandList = null;
    target.rgSearch = null;
  }
}
