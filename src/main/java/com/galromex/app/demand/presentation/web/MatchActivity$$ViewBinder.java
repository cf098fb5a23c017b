/*
 * Binds MatchActivity's refresh layout and chat button by id, and sends chat-button clicks through
 * a debouncing listener to onClick; unbind clears both fields. A missing id in the layout makes
 * bind fail.
 */
package com.galromex.app.demand.presentation.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class MatchActivity$$ViewBinder<T extends MatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_web, "field 'srlWeb'");
    target.srlWeb = finder.castView(view, R.id.srl_web, "field 'srlWeb'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onClick'");
    target.btnChat = finder.castView(view, R.id.btn_chat, "field 'btnChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.srlWeb = null;
    target.btnChat = null;
  }
}
