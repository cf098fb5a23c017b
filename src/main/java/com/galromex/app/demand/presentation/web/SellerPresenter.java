/*
 * Loads a seller page's status and books a store reservation, forwarding the results to a
 * SellerView; the collect toggle comes from WebCollectPresenter. Unlike MatchPresenter, it
 * requests status whether or not a user is logged in.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.CollectService;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;

/**
 * 商家页面Presenter
 */
public class SellerPresenter extends WebCollectPresenter<SellerView>{

    public void initStatus(String storeuuid){
        subscribeNoLoadView(
                RestAPI.getInstance().getService(CollectService.class).getSellerStatus(storeuuid)
        ,new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        // Only the exact string "1" gives true for the collected and reserved
                        // flags. The response must include the easemob object, since its username
                        // is read from it directly.
                        getView().onInitStatus("1".equals(resData.getIssc())
                                ,"1".equals(resData.getIsyy())
                                ,resData.getShopname()
                                ,resData.getPic() ,resData.getUrl() ,resData.getShareurl()
                                ,resData.getServicephone()
                                ,resData.getEasemob().getEasemob_user_username());
                    }
                });

    }

    /**
     * 预约
     */
    public void setYY(String storeuuid){
        // The reservation goes through HomeService.saveStoreBespeak, and the view hears only about
        // success.
        subscribe(RestAPI.getInstance().getService(HomeService.class).saveStoreBespeak(storeuuid)
                ,new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        getView().saveStoreBespeakSuccess();
                    }
                });
    }
}
