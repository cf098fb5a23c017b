/*
 * Fetches the user's bespeak list from MyService ten rows per page and reports each page to
 * BespeakView along with a RefreshStatus. mCurPage is shared by both requests: initDataByType
 * restarts it at 1 and updateDataByType advances it before requesting, so load-more continues from
 * whatever page the last request reached.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.BespeakModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

public class BespeakPresenter extends BasePresenter<BespeakView> {

    private int mCurPage;

    public void initDataByType(boolean isBespeak) {
        mCurPage = 1;
        // The tab flag maps to type 0 when true and 1 when false.
        subscribe(RestAPI.getInstance().getService(MyService.class)
                        .getMineBespeakList(mCurPage, 10, isBespeak ? 0 : 1),
                new AppSubscriber<ResData<BespeakModel>>() {
                    @Override
                    public void onSuccess(ResData<BespeakModel> resData) {
                        // page times rp is the row count covered so far; for page 2 with rp 10 and
                        // total 35, count is 20 and the status is derived from 20 against 35.
                        int count = resData.getPage() * resData.getRp();
                        int total = resData.getTotal();
                        getView().onInitSuccess(resData.getDatalist(),
                                RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
                    }
                });
    }

    public void updateDataByType(boolean isBespeak) {
        subscribe(RestAPI.getInstance().getService(MyService.class)
                        .getMineBespeakList(++mCurPage, 10, isBespeak ? 0 : 1),
                new AppSubscriber<ResData<BespeakModel>>() {
                    @Override
                    public void onSuccess(ResData<BespeakModel> resData) {
                        int count = resData.getPage() * resData.getRp();
                        int total = resData.getTotal();
                        getView().onUpdateSuccess(resData.getDatalist(),
                                RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolling the page number back makes the next load-more request the page
                        // that failed instead of skipping it.
                        mCurPage--;
                        super.onError(e);
                    }
                });
    }
}
