/*
 * Callbacks through which SearchPresenter delivers results. The Get pair replaces the list with
 * page one, and the Next pair appends a later page. Demand results arrive as DemandModel lists and
 * seller results as string maps, each with a paging status.
 */
package com.galromex.app.demand.presentation.search;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;
import java.util.Map;

public interface SearchView extends BaseView {
    void onGetSearchDListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus);
    void onNextSearchDListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus);
    void onGetSearchSListSuccess(List<Map<String, String>> sellers, RefreshLayout.RefreshStatus refreshStatus);
    void onNextSearchSListSuccess(List<Map<String, String>> sellers, RefreshLayout.RefreshStatus refreshStatus);
}
