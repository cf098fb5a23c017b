/*
 * Loads the activity list in pages of 5 and passes each page to the ActView with a refresh status.
 * loadList restarts at page 1 for a full replace, and updateList requests the following page for
 * appending. Both methods share mCurPage.
 */
package com.galromex.app.demand.presentation.home;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.ActivityModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.ActivityService;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

import rx.Observable;

public class ActPresenter extends BasePresenter<ActView> {
    /**
     * Page last requested; loadList resets it to 1.
     */
    private int mCurPage = 1;

    /**
     * 读取活动列表
     */
    public void loadList() {
        mCurPage = 1;
        Observable observable = RestAPI.getInstance()
                .getService(ActivityService.class)
                .getActList(mCurPage, 5, "0");
        subscribe(observable, new AppSubscriber<ResData<ActivityModel>>() {
            @Override
            public void onSuccess(ResData<ActivityModel> resData) {
                // Rows covered so far, for example page 3 × rp 5 = 15, which is compared with
                // total to pick the status.
                int count = resData.getPage() * resData.getRp();
                int total = resData.getTotal();
                getView().loadList(resData.getDatalist(),
                        RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
            }
        });
    }

    /**
     * 加载更多活动列表
     */
    public void updateList() {
        Observable observable = RestAPI.getInstance()
                .getService(ActivityService.class)
                .getActList(++mCurPage, 5, "0");
        subscribe(observable, new AppSubscriber<ResData<ActivityModel>>() {
            @Override
            public void onSuccess(ResData<ActivityModel> resData) {
                int count = resData.getPage() * resData.getRp();
                int total = resData.getTotal();
                getView().updateList(resData.getDatalist(),
                        RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
            }

            @Override
            public void onError(Throwable e) {
                mCurPage--;
                super.onError(e);
            }
        });
    }
}
