/*
 * Loads the current user's demand list one page at a time, ten items per request, filtered by a
 * flag that is 0 when isDoing is true and 1 otherwise. mCurPage is shared by both methods:
 * initDataByType resets it to 1 for a fresh list, and updateDataByType advances it for each
 * further page. Each response is turned into a refresh status from how many items have been
 * covered so far against the server total. That status is passed to the view along with the page's
 * items.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

public class MyDemandPresenter extends BasePresenter<MyDemandView> {

    /**
     * Page last requested; it starts at 0, so calling updateDataByType before any init asks for
     * page 1.
     */
    private int mCurPage;

    public void initDataByType(boolean isDoing) {

        // Reset before the request so that later updates continue from page 1 whatever was loaded
        // before.
        mCurPage = 1;
        subscribe(RestAPI.getInstance().getService(MyService.class).getMineDemandList(mCurPage, 10, isDoing ? 0 : 1),
                new AppSubscriber<ResData<DemandModel>>() {
                    @Override
                    public void onSuccess(ResData<DemandModel> resData) {

                        // Items covered through this page, e.g. page 2 with rp 10 gives 20,
                        // compared with total to pick the status.
                        int cur = resData.getPage() * resData.getRp();
                        int total = resData.getTotal();
                        getView().onInitSuccess(resData.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(cur, total));
                    }
                });
    }

    public void updateDataByType(boolean isDoing) {

        // Advanced before the request so the call asks for the next page.
        mCurPage++;
        subscribe(RestAPI.getInstance().getService(MyService.class).getMineDemandList(mCurPage, 10, isDoing ? 0 : 1),
                new AppSubscriber<ResData<DemandModel>>() {
                    @Override
                    public void onSuccess(ResData<DemandModel> resData) {

                        int cur = resData.getPage() * resData.getRp();
                        int total = resData.getTotal();
                        getView().onUpdateSuccess(resData.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(cur, total));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undo the advance so that the next update retries the same page instead
                        // of skipping it.
                        mCurPage--;
                        super.onError(e);
                    }
                });
    }
}
