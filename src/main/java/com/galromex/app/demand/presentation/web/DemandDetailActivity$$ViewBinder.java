/*
 * Wires a DemandDetailActivity to its layout. bind looks up each required view by id, casts it
 * into the matching field, and sends clicks on the chat button and the send button to the target's
 * onClick; unbind clears the same five fields. Each lookup fails when its id is missing from the
 * source, so the layout must hold all six ids.
 */
package com.galromex.app.demand.presentation.web;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class DemandDetailActivity$$ViewBinder<T extends DemandDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl_web, "field 'srlWeb'");
    target.srlWeb = finder.castView(view, R.id.srl_web, "field 'srlWeb'");
    view = finder.findRequiredView(source, R.id.cb_web_item_click, "field 'btnChat' and method 'onClick'");
    target.btnChat = finder.castView(view, R.id.cb_web_item_click, "field 'btnChat'");
    // The debouncing listener drops a repeat click that lands in the same burst as the first, so
    // one quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_tab_web_Comment, "field 'etTabWebComment'");
    target.etTabWebComment = finder.castView(view, R.id.et_tab_web_Comment, "field 'etTabWebComment'");
    view = finder.findRequiredView(source, R.id.ll_tab_web_send, "field 'llTabWebSend'");
    target.llTabWebSend = finder.castView(view, R.id.ll_tab_web_send, "field 'llTabWebSend'");
    view = finder.findRequiredView(source, R.id.fl_demand_button, "field 'flDemandButton'");
    target.flDemandButton = finder.castView(view, R.id.fl_demand_button, "field 'flDemandButton'");
    // The send button has no field. It is looked up only to attach its click listener, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_tab_web_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.srlWeb = null;
    target.btnChat = null;
    target.etTabWebComment = null;
    target.llTabWebSend = null;
    target.flDemandButton = null;
  }
}
