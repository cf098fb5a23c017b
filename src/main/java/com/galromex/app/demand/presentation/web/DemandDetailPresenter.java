/*
 * Runs the detail screen's network calls. Each method sends one request for a demand uuid through
 * RestAPI and, on success, calls back the matching DemandDetailView method. Collect handling is
 * inherited from WebCollectPresenter.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.CollectService;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.RestAPI;

public class DemandDetailPresenter extends WebCollectPresenter<DemandDetailView> {

    public void initStatus(String uuid) {
        // Logged-out users get no status request, yet onInit still loads the page.
        if (!AppContext.getInstance().isLogin()) {
            getView().onInit();
            return;
        }
        subscribeNoLoadView(RestAPI.getInstance().getService(CollectService.class)
                .getDemandStatus(uuid), new AppSubscriber<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                // The server's string flags become booleans by comparing them with "1", so "0",
                // any other value and null all read as false.
                getView().onInitStatus("1".equals(resData.getIsmate()), "1".equals(resData.getIscollect()),
                        "1".equals(resData.getIsend()), resData.getGroupinfo());
            }
        });
    }

    public void setMate(String uuid) {
        // On success the returned group info lets the screen open the discussion on the next tap.
        subscribe(RestAPI.getInstance().getService(DemandService.class)
                .setDemandMate(uuid), new AppSubscriber<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                getView().onSetMateCall(resData.getGroupinfo());
            }
        });
    }

    public void submitComment(String uuid, String info) {
        subscribe(RestAPI.getInstance().getService(DemandService.class)
                .setDemandComment(uuid, info), new AppSubscriber<ResData>() {
            @Override
            public void onSuccess(ResData resData) {
                getView().onSetCommentCall();
            }
        });
    }
}
