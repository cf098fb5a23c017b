/*
 * Base presenter for web pages that can be collected, shared by the match and seller presenters.
 * setCollect sends the requested state to the collect service. It always reports a final state
 * back through onSetCollectCall, whether the request succeeds, is rejected or fails.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.CollectService;
import com.galromex.app.demand.network.RestAPI;

/**
 * Web和Collect相关功能Presenter
 */
public class WebCollectPresenter<V extends WebCollectView> extends BasePresenter<V> {
    public void setCollect(String uuid, String collectType, final boolean isCollect){
        // The boolean becomes 1 for collect and 0 for cancel, and the request uses the
        // no-load-view subscription.
        subscribeNoLoadView(RestAPI.getInstance().getService(CollectService.class).saveCollect(uuid,collectType,isCollect?1:0)
                ,new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        // The toast text depends on the requested action; the view then receives
                        // the state that was asked for.
                        getView().showToast(isCollect?"收藏成功":"取消成功");
                        getView().onSetCollectCall(isCollect);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // Both a rejected request and an error report the opposite of the
                        // requested state, after the parent handler has run.
                        getView().onSetCollectCall(!isCollect);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onSetCollectCall(!isCollect);
                    }
                });
    }
}
