/*
 * Pages the user's comment list from MyService ten rows at a time and passes each page to
 * CommentView with a RefreshStatus. mCurPage is shared: initDataByType resets it to 1 and reports
 * through onInitSuccess, while updateDataByType advances it first and reports through
 * onUpdateSuccess.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.model.CommentModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

public class CommentPresenter extends BasePresenter<CommentView> {

    private int mCurPage;

    public void initDataByType(boolean isOK) {
        mCurPage = 1;
        // The ok flag maps to type 1 when true and 0 when false, the reverse of the bespeak
        // mapping.
        subscribe(RestAPI.getInstance().getService(MyService.class)
                        .getMineCommentList(mCurPage, 10, isOK ? 1 : 0),
                new AppSubscriber<ResData<CommentModel>>() {
                    @Override
                    public void onSuccess(ResData<CommentModel> resData) {
                        // count is the page number times the page size; page 3 with rp 10 against
                        // a total of 25 gives a count of 30, which is more than the total.
                        int count = resData.getPage() * resData.getRp();
                        int total = resData.getTotal();
                        getView().onInitSuccess(resData.getDatalist(),
                                RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
                    }
                });
    }

    public void updateDataByType(boolean isOK) {
        subscribe(RestAPI.getInstance().getService(MyService.class)
                        .getMineCommentList(++mCurPage, 10, isOK ? 1 : 0),
                new AppSubscriber<ResData<CommentModel>>() {
                    @Override
                    public void onSuccess(ResData<CommentModel> resData) {
                        int count = resData.getPage() * resData.getRp();
                        int total = resData.getTotal();
                        getView().onUpdateSuccess(resData.getDatalist(),
                                RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoing the increment lets the next load-more retry the failed page
                        // rather than skip it.
                        mCurPage--;
                        super.onError(e);
                    }
                });
    }
}
