/*
 * Loads home screen data from the REST service and hands the results to the attached HomeView.
 * Recommendations come eight per page: initRecommendList resets to page one and caches the current
 * user, and nextRecommentList advances the shared page counter and reads that cached user, so it
 * depends on initRecommendList having run first. Both send the user's coordinates only when
 * latitude and longitude are non-empty. Decorations are kept here and sampled at random by the
 * view, while league data is passed straight through.
 */
package com.galromex.app.demand.presentation.home;

import android.text.TextUtils;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.core.base.ResRoot;
import com.galromex.app.core.utils.RandomUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.model.RecommendModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.UserModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * page is the last requested 1-based page and rp is the page size sent with every request.
     */
    private int page = 1;
    private int rp = 8;

    /**
     * Captured in initRecommendList and reused by nextRecommentList; null until the first initial
     * load.
     */
    private UserModel userModel;

    private List<Map<String, String>> decorationList;

    /**
     * Returns null until decorations have loaded or when there are none, otherwise one entry
     * picked at random on every call.
     */
    public Map<String, String> getRandomDecoration() {
        if(decorationList==null || decorationList.isEmpty())
            return null;
        int max = decorationList.size();
        int random = RandomUtils.getRandom(max);
        return decorationList.get(random);
    }

    /**
     * Stores the list first, since the view reads it back through getRandomDecoration.
     */
    public void initDecoration() {
        subscribeNoLoadView(RestAPI.getInstance().getService(HomeService.class).getDecorationList(),
                new AppSubscriber<List<Map<String, String>>>() {
                    @Override
                    public void onSuccess(List<Map<String, String>> resData) {
                        decorationList = resData;
                        getView().onInitDecorationList();
                    }
                });
    }

    public void initRecommendList() {
        page = 1;
        userModel = AppContext.getInstance().getAppUser();
        // Coordinates are reread on each initial load, so a refresh picks up a changed location.
        final String latitude = userModel.getLatitude();
        final String lontitude = userModel.getLontitude();

        Observable<ResRoot<ResData<RecommendModel>>> observable;
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(lontitude))
            observable = RestAPI.getInstance().getService(HomeService.class).getRecommList(page, rp, lontitude, latitude);
        else
            observable = RestAPI.getInstance().getService(HomeService.class).getRecommList(page, rp);

        AppSubscriber<ResData<RecommendModel>> appSubscriber = new AppSubscriber<ResData<RecommendModel>>() {
            @Override
            public void onSuccess(ResData<RecommendModel> resData) {
                // count is how many items the server has delivered through this page; page 2 with
                // rp 8 and total 20 gives 16 of 20, and getRefreshStatus maps that pair to the
                // list-end status.
                int count = resData.getPage() * resData.getRp();
                int total = resData.getTotal();
                getView().onInitRecommendSuccess(resData.getDatalist(),
                        RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
            }
        };
        subscribeNoLoadView(observable, appSubscriber);
    }

    public void nextRecommentList() {
        final String latitude = userModel.getLatitude();
        final String lontitude = userModel.getLontitude();
        Observable<ResRoot<ResData<RecommendModel>>> observable;
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(lontitude))
            observable = RestAPI.getInstance().getService(HomeService.class).getRecommList(++page, rp, lontitude, latitude);
        else
            observable = RestAPI.getInstance().getService(HomeService.class).getRecommList(++page, rp);
        AppSubscriber<ResData<RecommendModel>> appSubscriber = new AppSubscriber<ResData<RecommendModel>>() {
            @Override
            public void onSuccess(ResData<RecommendModel> resData) {
                int count = resData.getPage() * resData.getRp();
                int total = resData.getTotal();
                getView().onNextRecommendSuccess(resData.getDatalist(),
                        RefreshLayout.RefreshStatus.getRefreshStatus(count, total));
            }

            @Override
            public void onError(Throwable e) {
                // Undoing the increment on failure makes the next load retry the same page; after
                // a failed request for page 3 the counter is back at 2.
                page--;
                super.onError(e);
            }
        };
        subscribeNoLoadView(observable, appSubscriber);
    }

    public void initLeagueSQ() {
        subscribeNoLoadView(
                RestAPI.getInstance().getService(HomeService.class).getLeagueList("0"),
                new AppSubscriber<List<Map<String, String>>>() {
                    @Override
                    public void onSuccess(List<Map<String, String>> resData) {
                        getView().onInitLeagueSQ(resData);
                    }
                });
    }
}
