/*
 * Fetches the whole brand list in one request and hands the list of string maps to
 * BrandView.loadList; no paging state is kept, so every call reloads everything.
 */
package com.galromex.app.demand.presentation.home;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class BrandPresenter extends BasePresenter<BrandView> {
    public void loadList(){
        Observable observable = RestAPI.getInstance()
                .getService(HomeService.class)
                .getLeagueList("1");

        subscribe(observable, new AppSubscriber<List<Map<String, String>>>() {
            @Override
            public void onSuccess(List<Map<String, String>> resData) {
                getView().loadList(resData);
            }
        });
    }
}
