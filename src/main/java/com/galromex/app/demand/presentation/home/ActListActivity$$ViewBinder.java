/*
 * Connects ActListActivity's list and refresh fields to views found by id in the source, and
 * clears them on unbind. The refresh layout is looked up with ref_demand_list, the same id the
 * demand list screen uses, so this activity's layout must contain a view with that id.
 */
package com.galromex.app.demand.presentation.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

/**
 * ButterKnife自动生成代码
 * Please don't modify
 */
public class ActListActivity$$ViewBinder<T extends com.galromex.app.demand.presentation.home.ActListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_activity, "field 'lvActivity'");
    target.lvActivity = finder.castView(view, R.id.lv_activity, "field 'lvActivity'");
    view = finder.findRequiredView(source, R.id.ref_demand_list, "field 'refActivityList'");
    target.refActivityList = finder.castView(view, R.id.ref_demand_list, "field 'refActivityList'");
  }

  /**
   * Nulls both fields so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.lvActivity = null;
    target.refActivityList = null;
  }
}
