/*
 * Binds the home fragment's recommendation list and refresh layout to the views with those ids in
 * the inflated source, failing if either is missing, and clears both fields on unbind.
 */
package com.galromex.app.demand.presentation.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_recommend, "field 'lvRecommend'");
    target.lvRecommend = finder.castView(view, R.id.lv_recommend, "field 'lvRecommend'");
    view = finder.findRequiredView(source, R.id.ref_home, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.ref_home, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping both references keeps the fragment from holding views of a destroyed layout.
    target.lvRecommend = null;
    target.swipeRefreshLayout = null;
  }
}
