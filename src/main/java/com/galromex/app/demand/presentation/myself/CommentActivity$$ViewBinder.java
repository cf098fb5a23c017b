/*
 * Binds the comment screen's radio group, list view and refresh layout into CommentActivity's
 * fields via ButterKnife's Finder. Each view is required, so binding fails with the quoted field
 * name if its id is missing from the layout.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_comment, "field 'rgComment'");
    target.rgComment = (RadioGroup) finder.castView(view, R.id.rg_comment, "field 'rgComment'");
    view = finder.findRequiredView(source, R.id.lv_my_comment, "field 'lvMyComment'");
    target.lvMyComment = (ListView) finder.castView(view, R.id.lv_my_comment, "field 'lvMyComment'");
    view = finder.findRequiredView(source, R.id.ref_my_comment_list, "field 'refMyCommentList'");
    target.refMyCommentList = (RefreshLayout) finder.castView(view, R.id.ref_my_comment_list, "field 'refMyCommentList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three fields releases the views once the activity is unbound.
    target.rgComment = null;
    target.lvMyComment = null;
    target.refMyCommentList = null;
  }
}
