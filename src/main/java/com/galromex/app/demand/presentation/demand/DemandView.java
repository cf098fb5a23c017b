package com.galromex.app.demand.presentation.demand;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

/**
 * 需求列表视图
 *
 */
public interface DemandView extends BaseView {
    /**
     * 获取需求列表成功
     *
     * @param demandModels
     * @param refreshStatus
     */
    public void onGetDemandListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus);

    /**
     * 加载更多需求列表成功
     *
     * @param demandModels
     * @param refreshStatus
     */
    public void onNextDemandListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus);
}
