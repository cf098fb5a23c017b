/*
 * Binds the single list view of JoinActivity to lvMyJoin, failing if the layout lacks that id, and
 * sets the field back to null on unbind.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_join, "field 'lvMyJoin'");
    target.lvMyJoin = finder.castView(view, R.id.lv_my_join, "field 'lvMyJoin'");
  }

  @Override
  public void unbind(T target) {
    target.lvMyJoin = null;
  }
}
