/*
 * Connects DemandListActivity's list and refresh-layout fields to views found by id in the given
 * source, and clears them again on unbind. bind must run before the activity touches either field,
 * and findRequiredView fails on a missing id rather than leaving the field null.
 */
package com.galromex.app.demand.presentation.demand;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

/**
 * ButterKnife自动生成代码
 * Please don't modify
 */
public class DemandListActivity$$ViewBinder<T extends com.galromex.app.demand.presentation.demand.DemandListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field is found and then cast with the same id and description, so an error names the
   * field that failed.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_demand_list, "field 'lvDemandList'");
    target.lvDemandList = finder.castView(view, R.id.lv_demand_list, "field 'lvDemandList'");
    view = finder.findRequiredView(source, R.id.ref_demand_list, "field 'refDemandList'");
    target.refDemandList = finder.castView(view, R.id.ref_demand_list, "field 'refDemandList'");
  }

  /**
   * Clears both references so the activity no longer holds its views after teardown.
   */
  @Override public void unbind(T target) {
    target.lvDemandList = null;
    target.refDemandList = null;
  }
}
