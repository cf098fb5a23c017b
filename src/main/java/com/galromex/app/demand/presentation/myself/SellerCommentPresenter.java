/*
 * Loads a store's rating summary and its comments ten per page, passing results to a
 * SellerCommentView. mCurPage is the only state: initData resets it to 1, and updateData advances
 * it before each request and steps it back if that request fails. Each page response yields a
 * page-times-page-size count and the total, which the view gets as a RefreshStatus.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.CommentModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

public class SellerCommentPresenter extends BasePresenter<SellerCommentView> {

    /**
     * Last page requested; valid only after initData has run, since updateData only increments it.
     */
    private int mCurPage;

    public void initStorePraise(String storeUUID) {
        // Uses subscribeNoLoadView rather than subscribe, unlike the two list requests.
        subscribeNoLoadView(RestAPI.getInstance()
                .getService(MyService.class)
                .getStorePraise(storeUUID), new AppSubscriber<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                getView().onInitStorePraise(data.getGeneral(), data.getService(), data.getQuality(),
                        data.getCustomer(), data.getShopname(), data.getAddress());
            }
        });
    }

    public void initData(String shop_id) {
        mCurPage = 1;
        subscribe(RestAPI.getInstance()
                .getService(MyService.class)
                .getStoreComment(mCurPage, 10, shop_id), new AppSubscriber<ResData<CommentModel>>() {

            @Override
            public void onSuccess(ResData<CommentModel> data) {
                // Items covered so far, e.g. page 2 with rp 10 gives 20; with total 15 that pair
                // is what getRefreshStatus receives.
                int current = data.getPage() * data.getRp();
                int total = data.getTotal();
                getView().onInitSuccess(data.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(current, total));
            }
        });
    }

    public void updateData(String shop_id) {
        // Incremented before the request so that the request asks for the next page.
        mCurPage += 1;
        subscribe(RestAPI.getInstance()
                .getService(MyService.class)
                .getStoreComment(mCurPage, 10, shop_id), new AppSubscriber<ResData<CommentModel>>() {

            @Override
            public void onSuccess(ResData<CommentModel> data) {
                int current = data.getPage() * data.getRp();
                int total = data.getTotal();
                getView().onUpdateSuccess(data.getDatalist(), RefreshLayout.RefreshStatus.getRefreshStatus(current, total));
            }

            @Override
            public void onError(Throwable e) {
                // Steps back so that the next load asks for the same page again instead of
                // skipping it.
                mCurPage--;
                super.onError(e);
            }
        });
    }
}
