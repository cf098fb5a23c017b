/*
 * Callbacks through which the demand-list presenter hands each loaded page and its refresh status
 * to the screen.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

public interface MyDemandView extends BaseView {

    /**
     * Called after a load that restarted from page one.
     */
    void onInitSuccess(List<DemandModel> list, RefreshLayout.RefreshStatus status);

    /**
     * Called after each further page arrives, with only that page's items.
     */
    void onUpdateSuccess(List<DemandModel> list, RefreshLayout.RefreshStatus status);
}
