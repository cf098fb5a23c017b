/*
 * Binds the feedback screen's two text fields into a FeedbackActivity and routes taps on the
 * submit button to its onClick method; unbind clears the two field references.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galromex.app.demand.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = finder.castView(view, R.id.et_feedback_content, "field 'etFeedbackContent'");
    view = finder.findRequiredView(source, R.id.et_feedback_link, "field 'etFeedbackLink'");
    target.etFeedbackLink = finder.castView(view, R.id.et_feedback_link, "field 'etFeedbackLink'");
    view = finder.findRequiredView(source, R.id.btn_feedback_submit, "method 'onClick'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etFeedbackContent = null;
    target.etFeedbackLink = null;
  }
}
