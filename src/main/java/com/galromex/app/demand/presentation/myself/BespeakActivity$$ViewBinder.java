/*
 * Binds the bespeak screen's radio group, list view and refresh layout into the target activity's
 * fields through ButterKnife's Finder, and clears them again on unbind. Each lookup is required,
 * so binding fails if an id is missing, and the quoted field text names the field in that error.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

public class BespeakActivity$$ViewBinder<T extends BespeakActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_bespeak, "field 'rgBespeak'");
    target.rgBespeak = (RadioGroup) finder.castView(view, R.id.rg_bespeak, "field 'rgBespeak'");
    view = finder.findRequiredView(source, R.id.lv_my_bespeak, "field 'lvMyBespeak'");
    target.lvMyBespeak = (ListView) finder.castView(view, R.id.lv_my_bespeak, "field 'lvMyBespeak'");
    view = finder.findRequiredView(source, R.id.ref_my_bespeak_list, "field 'refMyBespeakList'");
    target.refMyBespeakList = (RefreshLayout) finder.castView(view, R.id.ref_my_bespeak_list, "field 'refMyBespeakList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views of a layout that is going
    // away.
    target.rgBespeak = null;
    target.lvMyBespeak = null;
    target.refMyBespeakList = null;
  }
}
