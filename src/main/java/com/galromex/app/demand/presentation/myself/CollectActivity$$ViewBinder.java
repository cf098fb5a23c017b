/*
 * Binds the collection list view into CollectActivity's lvMyCollect field with ButterKnife,
 * failing if the id is absent, and clears the field on unbind.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_collect, "field 'lvMyCollect'");
    target.lvMyCollect = (ListView) finder.castView(view, R.id.lv_my_collect, "field 'lvMyCollect'");
  }

  @Override
  public void unbind(T target) {
    target.lvMyCollect = null;
  }
}
