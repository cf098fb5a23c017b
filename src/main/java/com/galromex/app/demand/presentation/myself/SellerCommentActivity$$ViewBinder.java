/*
 * Binds the comment screen's eleven widget fields to their views by resource id, and clears them
 * again on unbind. The bind and unbind methods touch the same fields, so a field added to one must
 * be added to the other.
 */
package com.galromex.app.demand.presentation.myself;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galromex.app.demand.R;
import com.galromex.app.demand.widget.RefreshLayout;

public class SellerCommentActivity$$ViewBinder<T extends SellerCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls first requires the view to exist, then casts it to the field's type. The
    // quoted text names the field in the error raised when a lookup or cast fails, so it must
    // match the field being set.
    View view;
    // The id tv_my_comment_all goes into the field named tvMyCommentPj; the quoted description
    // follows the field name, not the id.
    view = (View) finder.findRequiredView(source, R.id.tv_my_comment_all, "field 'tvMyCommentPj'");
    target.tvMyCommentPj = (TextView) finder.castView(view, R.id.tv_my_comment_all, "field 'tvMyCommentPj'");
    view = (View) finder.findRequiredView(source, R.id.ratingBar_item_my_comment_all, "field 'ratingBarItemMyCommentAll'");
    target.ratingBarItemMyCommentAll = (RatingBar) finder.castView(view, R.id.ratingBar_item_my_comment_all, "field 'ratingBarItemMyCommentAll'");
    view = (View) finder.findRequiredView(source, R.id.ll_item_my_comment_all, "field 'llItemMyCommentAll'");
    target.llItemMyCommentAll = (LinearLayout) finder.castView(view, R.id.ll_item_my_comment_all, "field 'llItemMyCommentAll'");
    view = (View) finder.findRequiredView(source, R.id.ratingBar_item_my_comment_fw, "field 'ratingBarItemMyCommentFw'");
    target.ratingBarItemMyCommentFw = (RatingBar) finder.castView(view, R.id.ratingBar_item_my_comment_fw, "field 'ratingBarItemMyCommentFw'");
    view = (View) finder.findRequiredView(source, R.id.tv_item_my_comment_fw, "field 'tvItemMyCommentFw'");
    target.tvItemMyCommentFw = (TextView) finder.castView(view, R.id.tv_item_my_comment_fw, "field 'tvItemMyCommentFw'");
    view = (View) finder.findRequiredView(source, R.id.ratingBar_item_my_comment_zl, "field 'ratingBarItemMyCommentZl'");
    target.ratingBarItemMyCommentZl = (RatingBar) finder.castView(view, R.id.ratingBar_item_my_comment_zl, "field 'ratingBarItemMyCommentZl'");
    view = (View) finder.findRequiredView(source, R.id.tv_item_my_comment_zl, "field 'tvItemMyCommentZl'");
    target.tvItemMyCommentZl = (TextView) finder.castView(view, R.id.tv_item_my_comment_zl, "field 'tvItemMyCommentZl'");
    view = (View) finder.findRequiredView(source, R.id.ratingBar_item_my_comment_sh, "field 'ratingBarItemMyCommentSh'");
    target.ratingBarItemMyCommentSh = (RatingBar) finder.castView(view, R.id.ratingBar_item_my_comment_sh, "field 'ratingBarItemMyCommentSh'");
    view = (View) finder.findRequiredView(source, R.id.tv_item_my_comment_sh, "field 'tvItemMyCommentSh'");
    target.tvItemMyCommentSh = (TextView) finder.castView(view, R.id.tv_item_my_comment_sh, "field 'tvItemMyCommentSh'");
    view = (View) finder.findRequiredView(source, R.id.lv_my_seller_comment, "field 'lvMySellerComment'");
    target.lvMySellerComment = (ListView) finder.castView(view, R.id.lv_my_seller_comment, "field 'lvMySellerComment'");
    // The pull-to-refresh container is bound last, but initViewsAndEvents attaches its listeners
    // only after all fields are set, so the order here does not matter.
    view = (View) finder.findRequiredView(source, R.id.ref_my_comment_list, "field 'refMyCommentList'");
    target.refMyCommentList = (RefreshLayout) finder.castView(view, R.id.ref_my_comment_list, "field 'refMyCommentList'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds the views after teardown;
   * touching them afterwards gives a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.tvMyCommentPj = null;
    target.ratingBarItemMyCommentAll = null;
    target.llItemMyCommentAll = null;
    target.ratingBarItemMyCommentFw = null;
    target.tvItemMyCommentFw = null;
    target.ratingBarItemMyCommentZl = null;
    target.tvItemMyCommentZl = null;
    target.ratingBarItemMyCommentSh = null;
    target.tvItemMyCommentSh = null;
    target.lvMySellerComment = null;
    target.refMyCommentList = null;
  }
}
