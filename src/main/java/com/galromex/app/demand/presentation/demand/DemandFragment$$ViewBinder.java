/*
 * Looks up the demand list and its refresh wrapper by id for DemandFragment and fails at bind time
 * if either is missing. unbind nulls both fields so the fragment drops its views when
 * ButterKnife.unbind runs.
 */
package com.galromex.app.demand.presentation.demand;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class DemandFragment$$ViewBinder<T extends DemandFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_demand, "field 'lvDemand'");
    target.lvDemand = (ListView) finder.castView(view, R.id.lv_demand, "field 'lvDemand'");
    view = finder.findRequiredView(source, R.id.ref_demand, "field 'refDemandList'");
    target.refDemandList = (RefreshLayout) finder.castView(view, R.id.ref_demand, "field 'refDemandList'");
  }

  @Override public void unbind(T target) {
    target.lvDemand = null;
    target.refDemandList = null;
  }
}
