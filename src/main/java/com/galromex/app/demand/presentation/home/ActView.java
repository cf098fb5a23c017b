/*
 * Callbacks that ActPresenter uses to deliver activity pages: loadList replaces the shown rows and
 * updateList appends them, each with the refresh layout's status.
 */
package com.galromex.app.demand.presentation.home;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.ActivityModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

public interface ActView extends BaseView {
    /**
     * 加载活动列表
     *
     * @param resData
     */
    public void loadList(List<ActivityModel> resData, RefreshLayout.RefreshStatus refreshStatus);

    /**
     * 更新活动列表
     *
     * @param resData
     */
    public void updateList(List<ActivityModel> resData, RefreshLayout.RefreshStatus refreshStatus);
}
