/*
 * Binds the detail screen's views to the target's fields and sends clicks on the enroll button and
 * the location text to the target's single onClick handler. bind looks up each view as required,
 * casts it to the field's type and attaches debouncing click listeners. unbind clears the three
 * fields, so the target no longer holds those views.
 */
package com.galromex.app.demand.presentation.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_web, "field 'srlWeb'");
    target.srlWeb = finder.castView(view, R.id.srl_web, "field 'srlWeb'");
    view = finder.findRequiredView(source, R.id.btn_enroll, "field 'btnEnroll' and method 'onClick'");
    target.btnEnroll = finder.castView(view, R.id.btn_enroll, "field 'btnEnroll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_act_djs, "field 'tvActDjs'");
    target.tvActDjs = finder.castView(view, R.id.tv_act_djs, "field 'tvActDjs'");
    // The location text is looked up only to attach its click listener; no field keeps it, so the
    // activity reaches it through findViewById and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_act_local, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.srlWeb = null;
    target.btnEnroll = null;
    target.tvActDjs = null;
  }
}
