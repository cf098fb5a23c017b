/*
 * Butter Knife binder that looks up the SwipeRefreshLayout with id srl_web and assigns it to
 * PayActivity.srlWeb. unbind clears the field again.
 */
package com.galromex.app.demand.presentation.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;

// Generated code from Butter Knife. Do not modify!
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.srl_web, "field 'srlWeb'");
    target.srlWeb = finder.castView(view, R.id.srl_web, "field 'srlWeb'");
  }

  @Override public void unbind(T target) {
    target.srlWeb = null;
  }
}
