/*
 * Wires the eight views of the comment-submission screen into a CommitCommentActivity. bind looks
 * up each view by its layout id in the source and stores it in the matching field, and unbind sets
 * the same eight fields back to null. Every lookup is required, so a layout that lacks any of
 * these ids makes bind fail, and the quoted field name appears in the error.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;

public class CommitCommentActivity$$ViewBinder<T extends CommitCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, and castView fails
    // the same way when the view is not of the field's type, so each failure names the field
    // involved.
    view = finder.findRequiredView(source, R.id.tv_my_commit_comment_shopname, "field 'tvMyCommitCommentShopname'");
    target.tvMyCommitCommentShopname = finder.castView(view, R.id.tv_my_commit_comment_shopname, "field 'tvMyCommitCommentShopname'");
    view = finder.findRequiredView(source, R.id.tv_my_commit_comment_address, "field 'tvMyCommitCommentAddress'");
    target.tvMyCommitCommentAddress = finder.castView(view, R.id.tv_my_commit_comment_address, "field 'tvMyCommitCommentAddress'");
    view = finder.findRequiredView(source, R.id.ratingBar_my_commit_comment_all, "field 'ratingBarMyCommitCommentAll'");
    target.ratingBarMyCommitCommentAll = finder.castView(view, R.id.ratingBar_my_commit_comment_all, "field 'ratingBarMyCommitCommentAll'");
    view = finder.findRequiredView(source, R.id.ratingBar_my_commit_comment_fw, "field 'ratingBarMyCommitCommentFw'");
    target.ratingBarMyCommitCommentFw = finder.castView(view, R.id.ratingBar_my_commit_comment_fw, "field 'ratingBarMyCommitCommentFw'");
    view = finder.findRequiredView(source, R.id.ratingBar_my_commit_comment_zl, "field 'ratingBarMyCommitCommentZl'");
    target.ratingBarMyCommitCommentZl = finder.castView(view, R.id.ratingBar_my_commit_comment_zl, "field 'ratingBarMyCommitCommentZl'");
    view = finder.findRequiredView(source, R.id.ratingBar_my_commit_comment_sh, "field 'ratingBarMyCommitCommentSh'");
    target.ratingBarMyCommitCommentSh = finder.castView(view, R.id.ratingBar_my_commit_comment_sh, "field 'ratingBarMyCommitCommentSh'");
    view = finder.findRequiredView(source, R.id.et_my_commit_comment_content, "field 'etMyCommitCommentContent'");
    target.etMyCommitCommentContent = finder.castView(view, R.id.et_my_commit_comment_content, "field 'etMyCommitCommentContent'");
    view = finder.findRequiredView(source, R.id.gv_photo_list, "field 'gvPhotoList'");
    target.gvPhotoList = finder.castView(view, R.id.gv_photo_list, "field 'gvPhotoList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views go once the activity is done with them; any use of
    // these fields after unbind sees null.
    target.tvMyCommitCommentShopname = null;
    target.tvMyCommitCommentAddress = null;
    target.ratingBarMyCommitCommentAll = null;
    target.ratingBarMyCommitCommentFw = null;
    target.ratingBarMyCommitCommentZl = null;
    target.ratingBarMyCommitCommentSh = null;
    target.etMyCommitCommentContent = null;
    target.gvPhotoList = null;
  }
}
