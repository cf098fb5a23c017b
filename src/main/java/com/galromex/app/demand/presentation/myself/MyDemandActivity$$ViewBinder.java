/*
 * Binds three views of MyDemandActivity to their fields: the demand list, the radio group that
 * switches the list and the refresh layout. bind fails if any id is missing, and unbind nulls all
 * three fields.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;

public class MyDemandActivity$$ViewBinder<T extends MyDemandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_demand, "field 'lvMyDemand'");
    target.lvMyDemand = finder.castView(view, R.id.lv_my_demand, "field 'lvMyDemand'");
    view = finder.findRequiredView(source, R.id.rg_demand, "field 'rgDemand'");
    target.rgDemand = finder.castView(view, R.id.rg_demand, "field 'rgDemand'");
    view = finder.findRequiredView(source, R.id.ref_my_demand_list, "field 'refMyDemandList'");
    target.refMyDemandList = finder.castView(view, R.id.ref_my_demand_list, "field 'refMyDemandList'");
  }

  @Override
  public void unbind(T target) {
    target.lvMyDemand = null;
    target.rgDemand = null;
    target.refMyDemandList = null;
  }
}
