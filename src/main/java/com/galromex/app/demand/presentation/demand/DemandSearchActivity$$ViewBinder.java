/*
 * Connects DemandSearchActivity's two view fields to its layout. bind looks up each view by id in
 * the source and casts it into the matching field on the target. unbind sets both fields back to
 * null.
 */
package com.galromex.app.demand.presentation.demand;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

public class DemandSearchActivity$$ViewBinder<T extends DemandSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted field name is
    // used in that failure message.
    view = finder.findRequiredView(source, R.id.lv_demand_list, "field 'lvDemandList'");
    target.lvDemandList = finder.castView(view, R.id.lv_demand_list, "field 'lvDemandList'");
    view = finder.findRequiredView(source, R.id.ref_demand_list, "field 'refDemandList'");
    target.refDemandList = finder.castView(view, R.id.ref_demand_list, "field 'refDemandList'");
  }

  @Override public void unbind(T target) {
    target.lvDemandList = null;
    target.refDemandList = null;
  }
}
