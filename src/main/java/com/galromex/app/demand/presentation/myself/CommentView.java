package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.CommentModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

/**
 * 我的评论UI交互接口
 */
public interface CommentView extends BaseView {

    /**
     * 初始化数据成功
     * @param commentModels
     * @param refresh
     */
    void onInitSuccess(List<CommentModel> commentModels, RefreshLayout.RefreshStatus refresh);

    /**
     * 更新数据成功
     * @param commentModels
     * @param refresh
     */
    void onUpdateSuccess(List<CommentModel> commentModels, RefreshLayout.RefreshStatus refresh);
}
