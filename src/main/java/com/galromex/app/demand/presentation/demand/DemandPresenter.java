/*
 * Holds the demand list's query state (page, page size, sort, category filters and search text)
 * and turns it into requests whose results go to the DemandView. getDemandList restarts at page 1
 * and the view replaces its rows. nextDemandList moves to the following page and the view appends
 * them. The setters only change state; nothing is fetched until one of the two load methods runs.
 */
package com.galromex.app.demand.presentation.demand;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

import rx.Observable;

public class DemandPresenter extends BasePresenter<DemandView> {
    /**
     * Current page, starting at 1; it is advanced before each next-page request and stepped back
     * if that request fails.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rp = 5;
    private int sort = 0;
    private String ssdl = "0";
    private String ssxl = "";
    private String searchText = "";

    public void getDemandList() {
        page = 1;
        Observable observable = RestAPI.getInstance().getService(DemandService.class)
                .getDemandList(page, rp, ssdl, ssxl, searchText, sort);
        subscribe(observable, new AppSubscriber<ResData<DemandModel>>() {
            @Override
            public void onSuccess(ResData<DemandModel> resData) {
                // count is the number of rows covered up to this page; for example, page 2 with rp
                // 5 gives 10. getRefreshStatus compares it with the server's total.
                int count = resData.getPage() * resData.getRp();
                int total = resData.getTotal();
                getView().onGetDemandListSuccess(resData.getDatalist(),
                        RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
            }
        });
    }

    public void nextDemandList() {
        Observable observable = RestAPI.getInstance().getService(DemandService.class)
                .getDemandList(++page, rp, ssdl, ssxl, searchText, sort);
        subscribe(observable, new AppSubscriber<ResData<DemandModel>>() {
            @Override
            public void onSuccess(ResData<DemandModel> resData) {
                int count = resData.getPage() * resData.getRp();
                int total = resData.getTotal();
                getView().onNextDemandListSuccess(resData.getDatalist(),
                        RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
            }

            @Override
            public void onError(Throwable e) {
                page--;
                super.onError(e);
            }
        });
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSsdl(String ssdl) {
        this.ssdl = ssdl;
    }

    public void setSsxl(String ssxl) {
        this.ssxl = ssxl;
    }

    public String getSsdl() {
        return ssdl;
    }

    public String getSearchText() {
        return searchText;
    }
}
