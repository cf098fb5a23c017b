/*
 * Holds the search state (text, type and current page) and turns it into paged network requests.
 * getSearchList restarts at page one, and nextSearchList asks for the following page. Each calls
 * DemandService for demands or HomeService for sellers and reports back through the matching
 * SearchView callback. Both compute count as the response's page times its page size and pass that
 * count with the total to RefreshLayout.RefreshStatus.getRefreshStatus.
 */
package com.galromex.app.demand.presentation.search;

import android.text.TextUtils;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

public class SearchPresenter extends BasePresenter<SearchView> {
    /**
     * The page number is 1-based and shared by both search types.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int rp = 5;
    private boolean mSearchTypeIsDemand = true;

    private String searchText = "";


    public void getSearchList() {
        // The reset happens before the empty-text check, so even a skipped search makes the next
        // load-more ask for page two.
        page = 1;
        if(TextUtils.isEmpty(searchText)) return;
        if (mSearchTypeIsDemand) {
            subscribe(RestAPI.getInstance().getService(DemandService.class).
                    getDemandList(page, rp, "0", "", searchText, 0), new AppSubscriber<ResData<DemandModel>>() {
                @Override
                public void onSuccess(ResData<DemandModel> resData) {
                    // For example, page 2 with rp 5 gives a count of 10, which is passed with a
                    // total such as 12 to derive the status.
                    int count = resData.getPage()*resData.getRp();
                    int total = resData.getTotal();
                    getView().onGetSearchDListSuccess(resData.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
                }
            });
        } else {
            subscribe(RestAPI.getInstance().getService(HomeService.class).
                    storeSearch(page, rp, searchText), new AppSubscriber<ResData>() {
                @Override
                public void onSuccess(ResData resData) {
                    int count = resData.getPage()*resData.getRp();
                    int total = resData.getTotal();
                    getView().onGetSearchSListSuccess(resData.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(count, total));

                }
            });
        }
    }

    public void nextSearchList() {
        if(TextUtils.isEmpty(searchText)) return;
        if (mSearchTypeIsDemand) {
            // The pre-increment advances page before the request is built, so the request carries
            // the new page number.
            subscribe(RestAPI.getInstance().getService(DemandService.class).
                    getDemandList(++page, rp, "0", "", searchText, 0), new AppSubscriber<ResData<DemandModel>>() {
                @Override
                public void onSuccess(ResData<DemandModel> resData) {
                    int count = resData.getPage()*resData.getRp();
                    int total = resData.getTotal();
                    getView().onNextSearchDListSuccess(resData.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
                }

                @Override
                public void onError(Throwable e) {
                    // Rolls page back when the request fails, so the next load-more asks for the
                    // same page again instead of skipping it.
                    page--;
                    super.onError(e);
                }
            });
        } else {
            subscribe(RestAPI.getInstance().getService(HomeService.class).
                    storeSearch(++page, rp, searchText), new AppSubscriber<ResData>() {
                @Override
                public void onSuccess(ResData resData) {
                    int count = resData.getPage()*resData.getRp();
                    int total = resData.getTotal();
                    getView().onNextSearchSListSuccess(resData.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
                }

                @Override
                public void onError(Throwable e) {
                    page--;
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Only stores the text, so the caller must call getSearchList afterwards to search.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Changing the type neither resets page nor sends a request, and SearchActivity does both
     * right afterwards.
     */
    public void setmSearchTypeIsDemand(boolean mSearchTypeIsDemand) {
        this.mSearchTypeIsDemand = mSearchTypeIsDemand;
    }

    public boolean ismSearchTypeIsDemand() {
        return mSearchTypeIsDemand;
    }
}
