/*
 * Callbacks the presenter uses to hand the comment screen its summary ratings and comment pages;
 * onInitSuccess replaces the shown comments, while onUpdateSuccess appends a later page.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.CommentModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

public interface SellerCommentView extends BaseView {

    void onInitStorePraise(String general, String sService, String quality, String customer, String shopName, String address);

    void onInitSuccess(List<CommentModel> data, RefreshLayout.RefreshStatus status);

    void onUpdateSuccess(List<CommentModel> data, RefreshLayout.RefreshStatus status);
}
