/*
 * Turns the detail screen's requests into REST calls and reports each success through one
 * ActivityDetailView callback. Each method gets a service from RestAPI and subscribes with an
 * AppSubscriber whose onSuccess calls the view. initStatus runs only for a logged-in user and
 * turns string flags into booleans. setYY alone uses subscribe instead of subscribeNoLoadView.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.model.RecommendModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.ActivityService;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.CollectService;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;

public class ActivityDetailPresenter extends WebCollectPresenter<ActivityDetailView> {

    public void initStatus(String articleUuid) {
        // When no user is logged in, no request is made and onInitStatus never fires, so the
        // button and the favorite icon keep their defaults.
        if (AppContext.getInstance().isLogin()) {
            subscribeNoLoadView(RestAPI.getInstance().getService(CollectService.class).getActStatus(articleUuid),
                    new AppSubscriber<ResData>() {
                        @Override
                        public void onSuccess(ResData resData) {
                            // Each flag is true only when the field is exactly "1"; null or any
                            // other value gives false.
                            getView().onInitStatus(
                                    "1".equals(resData.getIssc()),
                                    "1".equals(resData.getIsbm()),
                                    "1".equals(resData.getIsyy()),
                                    "1".equals(resData.getIsend())
                            );
                        }

                        @Override
                        public void onFailed(String errCode, String errMsg) {
                            //ignored
                        }
                    });
        }
    }

    public void initRecommend(String recommendUuid) {
        subscribeNoLoadView(RestAPI.getInstance().getService(HomeService.class).getRecommendByID(recommendUuid),
                new AppSubscriber<RecommendModel>() {
                    @Override
                    public void onSuccess(RecommendModel resData) {
                        // The whole model is passed on; the activity reads its end time to start
                        // the countdown.
                        getView().onInitRecommendTime(resData);
                    }
                });
    }

    public void enroll(String uuid) {
        subscribeNoLoadView(RestAPI.getInstance().getService(ActivityService.class).enrollActivity(uuid),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        getView().showToast("报名成功");
                        // The toast comes first, then the button is locked as enrolled.
                        getView().onSetEnrollCall();
                    }
                });
    }

    public void setYY(String storeuuid) {
        subscribe(RestAPI.getInstance().getService(HomeService.class).saveStoreBespeak(storeuuid),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        // On success the view locks the button and opens the booking page.
                        getView().onSetYyCall();
                    }
                });
    }
}
