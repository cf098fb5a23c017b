/*
 * Callbacks through which HomePresenter delivers home screen results: a first or next
 * recommendation page with its list-end status, a signal that decorations can now be read from the
 * presenter, and league entries.
 */
package com.galromex.app.demand.presentation.home;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.RecommendModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;
import java.util.Map;

public interface HomeView extends BaseView {

    void onInitRecommendSuccess(List<RecommendModel> recommendModels,
                                RefreshLayout.RefreshStatus refreshStatus);

    void onNextRecommendSuccess(List<RecommendModel> recommendModels,
                                RefreshLayout.RefreshStatus refreshStatus);

    void onInitDecorationList();

    void onInitLeagueSQ(List<Map<String, String>> dataList);
}
