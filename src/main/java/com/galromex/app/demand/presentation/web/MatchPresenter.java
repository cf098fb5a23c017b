/*
 * Loads the bid page's status and books a reservation, passing the results to a MatchView; the
 * collect toggle comes from WebCollectPresenter. Status loading uses the no-load-view subscription
 * and runs only for a logged-in user. The reservation goes through the regular subscribe.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.CollectService;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.RestAPI;

/**
 * 投标页
 */
public class MatchPresenter extends WebCollectPresenter<MatchView>{

    public void initStatus(String uuid){
        // When no user is logged in, no request is sent and onInitStatusSuccess is never called.
        if(AppContext.getInstance().isLogin()) {
            subscribeNoLoadView(
                    RestAPI.getInstance().getService(CollectService.class).getMatchStatus(uuid)
                    , new AppSubscriber<ResData>() {
                        @Override
                        public void onSuccess(ResData resData) {
                            // The flags arrive as strings, and only the exact value "1" gives
                            // true, so "0", null or any other value gives false.
                            getView().onInitStatusSuccess(resData.getStorename(), "1".equals(resData.getIssc()), "1".equals(resData.getIsyy()), "1".equals(resData.getIsend()),
                                    resData.getServicephone(), resData.getEasemob());
                        }
                    });
        }
    }

    /**
     * 预约
     * @param offeruuid 投标号
     */
    public void setYY(String offeruuid){
        // Only onSuccess is overridden, so the view hears only about a successful reservation.
        subscribe(RestAPI.getInstance().getService(DemandService.class).setDemandBespeak(offeruuid)
                , new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        getView().onSetYYCall();
                    }
                });
    }
}
