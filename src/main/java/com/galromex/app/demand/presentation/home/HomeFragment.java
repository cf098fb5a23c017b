/*
 * Home screen fragment that shows a pull-to-refresh list of recommendations under a header with a
 * horizontal row of leagues, a rotating decoration headline and shortcut links. All loading is
 * delegated to HomePresenter, and results come back through the HomeView callbacks. A refresh
 * reloads page one, and a successful first page then triggers the decoration and league requests,
 * so those are fetched again on every refresh; loading more appends the next page. While resumed,
 * a five-second timer picks a random decoration from the presenter, shows its title and stores its
 * uuid as the view tag that the click handler reads.
 */
package com.galromex.app.demand.presentation.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galromex.app.core.base.BaseRxFragment;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.RecommendModel;
import com.galromex.app.demand.utils.RoundedTransformation;
import com.galromex.app.demand.widget.HorizontalListView;
import com.galromex.app.demand.widget.RefreshLayout;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class HomeFragment extends BaseRxFragment<HomeView, HomePresenter>
        implements HomeView {

    /**
     * Set by ButterKnife in onCreateView and nulled again in onDestroyView, so it is only usable
     * while the view exists.
     */
    @Bind(R.id.lv_recommend)
    ListView lvRecommend;
    @Bind(R.id.ref_home)
    RefreshLayout swipeRefreshLayout;

    /**
     * These two header views are looked up by hand in initHeaderView because they live in the
     * separately inflated header layout, not in the bound root.
     */
    HorizontalListView lvSQ;
    TextView tvDecoration;

    private QuickAdapter<RecommendModel> recommendModelQuickAdapter;
    private QuickAdapter<Map<String, String>> sqQuickAdapter;

    /**
     * Rotation timer for the decoration headline; the subscription is cancelled on pause and
     * before each restart.
     */
    Observable observable;
    Subscription subscription;

    /**
     * Inflated once per onCreateView and attached to lvRecommend as a non-selectable header.
     */
    private View headerView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        setActionBar(true);
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first because initViewsAndEvents uses the bound list and refresh
        // layout, and initHeaderView must run before it because addHeaderView needs headerView.
        ButterKnife.bind(this, rootView);
        initHeaderView(inflater);
        initViewsAndEvents();
        return rootView;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar belongs to the activity, so it is shown or hidden together with this
        // fragment.
        if (!hidden) {
            setActionBar(true);
        } else {
            setActionBar(false);
        }
    }

    private void setActionBar(boolean isShow) {
        // Assumes the hosting activity's layout contains toolbarHome; otherwise findViewById
        // returns null and this call throws.
        getActivity().findViewById(R.id.toolbarHome).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page-one request is made only after the view and both adapters exist, so its
        // callbacks have somewhere to put the data.
        presenter.initRecommendList();
    }

    private void initHeaderView(LayoutInflater inflater) {
        // Inflated without a parent because the list attaches it later as a header.
        headerView = inflater.inflate(R.layout.fragment_home_top, null, false);
        lvSQ = (HorizontalListView) headerView.findViewById(R.id.hlv_sq);
        sqQuickAdapter = new QuickAdapter<Map<String, String>>(getContext(),
                R.layout.view_item_home_sq) {
            @Override
            public void convert(BaseAdapterHelper helper, Map<String, String> bean) {

                // The picture path from the map is appended to the portal base address, resized to
                // 280 by 200 and given rounded corners.
                Picasso.with(getContext())
                        .load("http://portal.example" + bean.get("pic"))
                        .resize(280, 200)
                        .transform(new RoundedTransformation(5, 5))
                        .into((ImageView) helper.getView(R.id.iv_set_pic));

                helper.setText(R.id.iv_set_title, bean.get("title"));

                String tag = bean.get("tag");
                // The tag badge is hidden when the value is missing or empty, so recycled rows
                // don't keep an earlier item's badge.
                if (!TextUtils.isEmpty(tag)) {
                    helper.setVisible(R.id.tv_home_tag, true);
                    helper.setText(R.id.tv_home_tag, tag);
                } else {
                    helper.setVisible(R.id.tv_home_tag, false);
                }
            }
        };

        lvSQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This horizontal list has no header, so the click position maps directly to the
                // adapter item, whose id goes into the league page address.
                String leagueId = sqQuickAdapter.getItem(position).get("id");
                AppUI.toWebActivity(getContext(), "同城商圈", "http://portal.example/phone/leagues.php?id=" + leagueId);
            }
        });
        lvSQ.setAdapter(sqQuickAdapter);

        //软装方案
        tvDecoration = (TextView) headerView.findViewById(R.id.tv_home_decoration);
        //软装方案
        headerView.findViewById(R.id.tv_home_decoration).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the tag is only set once a decoration has been shown
                Object tag = v.getTag();
                // A missing tag becomes null and, like an empty uuid, leads to no navigation.
                String uuid = tag == null ? null : tag.toString();
                if (!TextUtils.isEmpty(uuid))
                    AppUI.toActActivity(getContext(), uuid);
            }
        });

        //专享服务
        headerView.findViewById(R.id.ll_home_zxfw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUI.toRecommend(getContext(), "d919e4ecc8c50b761077580081314e4e");
            }
        });

        headerView.findViewById(R.id.ll_home_kfgd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startActivity(getContext(), BrandActivity.class);
            }
        });

        //在线报价
        headerView.findViewById(R.id.ll_home_zxbj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUI.toWebActivity(getContext(), "在线报价", "http://portal.example/phone/onlineoffer");
            }
        });

        //优惠活动
        headerView.findViewById(R.id.ll_home_yhhd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.startActivity(getContext(), ActListActivity.class);
            }
        });
    }

    private void initViewsAndEvents() {

        // Pull-down goes through initRecommendList, which resets the presenter's page counter to
        // one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.initRecommendList();
            }
        });

        swipeRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Loading more asks the presenter for the page after the last one it requested.
                presenter.nextRecommentList();
            }
        });

        recommendModelQuickAdapter = new QuickAdapter<RecommendModel>(getContext(), R.layout.view_item_home_lm) {
            @Override
            public void convert(BaseAdapterHelper helper, RecommendModel bean) {
                // The top description row is hidden when empty so recycled rows don't show stale
                // text.
                if (TextUtils.isEmpty(bean.getTop_desc())) {
                    helper.setVisible(R.id.tv_home_recom_top, false);
                } else {
                    helper.setVisible(R.id.tv_home_recom_top, true);
                    helper.setText(R.id.tv_home_recom_top, bean.getTop_desc());
                }

                helper.setText(R.id.tv_home_recom_title, bean.getDescription());
                // The distance is taken as meters and shown in kilometers with at most two
                // decimals in the default locale, so "2500" shows "2.5km"; a missing or
                // non-numeric value leaves the field blank.
                if (!TextUtils.isEmpty(bean.getDistance())) {
                    try {
                        NumberFormat numberFormat = NumberFormat.getNumberInstance();
                        // 设置精确到小数点后2位
                        numberFormat.setMaximumFractionDigits(2);
                        String jl = numberFormat.format((Double.parseDouble(bean.getDistance()) / 1000d)) + "km";
                        helper.setText(R.id.tv_home_recom_jl, jl);
                    } catch (NumberFormatException e) {
                        helper.setText(R.id.tv_home_recom_jl, "");
                    }
                } else {
                    helper.setText(R.id.tv_home_recom_jl, "");
                }

                Picasso.with(getContext())
                        .load("http://portal.example" + bean.getPic())
                        .into((ImageView) helper.getView(R.id.iv_set_pic));
            }
        };
        // Added before setAdapter, which older platform versions require, and marked
        // non-selectable so the header does not act as a list item.
        lvRecommend.addHeaderView(headerView, null, false);
        lvRecommend.setHeaderDividersEnabled(false);
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes list position 0, so the first recommendation is at position 1
                // and maps to adapter item 0.
                RecommendModel recommendModel = recommendModelQuickAdapter.getItem(position - 1);
                AppUI.toRecommendDetail(getContext(), recommendModel);
            }
        });
        lvRecommend.setAdapter(recommendModelQuickAdapter);
    }

    @Override
    public void showProgress() {
        // The refresh layout's spinner serves as this screen's progress indicator.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onInitRecommendSuccess(List<RecommendModel> recommendModels,
                                       RefreshLayout.RefreshStatus refreshStatus) {
        // replaceAll discards any earlier pages, and the status computed by the presenter tells
        // the layout whether more pages remain.
        recommendModelQuickAdapter.replaceAll(recommendModels);
        swipeRefreshLayout.setDataStatus(refreshStatus);
        // Decorations and leagues are only requested after page one succeeds, so a failed first
        // load leaves both unchanged.
        presenter.initDecoration();
        presenter.initLeagueSQ();
    }

    @Override
    public void onNextRecommendSuccess(List<RecommendModel> recommendModels,
                                       RefreshLayout.RefreshStatus refreshStatus) {
        // Appends instead of replacing so earlier pages stay in the list.
        recommendModelQuickAdapter.addAll(recommendModels);
        swipeRefreshLayout.setDataStatus(refreshStatus);
    }

    @Override
    public void onInitDecorationList() {
        // Cancelling first keeps repeated calls, from onResume and from each decoration load, from
        // stacking several timers.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Without loaded decorations no timer starts; the presenter calls this method again once
        // they arrive.
        if (presenter.getRandomDecoration() != null
                && presenter.getRandomDecoration().size() > 0) {
            // An initial delay of 0 shows a headline at once, then every five seconds; ticks are
            // produced off the main thread but delivered on it because they touch views.
            observable = Observable.interval(0, 5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());

            subscription = observable.subscribe(
                    new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("推荐头条", e);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Each tick samples independently, so the same decoration can appear
                            // twice in a row.
                            Map<String, String> decoration = presenter.getRandomDecoration();
                            tvDecoration.setText(decoration.get("title"));
                            // The uuid stored here is what the decoration click handler reads
                            // back.
                            tvDecoration.setTag(decoration.get("uuid"));
                        }
                    });
        }
    }

    @Override
    public void onInitLeagueSQ(List<Map<String, String>> dataList) {
        // The league load also stops the spinner, since it arrives last in the refresh chain.
        swipeRefreshLayout.setRefreshing(false);
        sqQuickAdapter.replaceAll(dataList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the headline rotation; if decorations have not loaded yet, nothing starts until
        // initDecoration calls back.
        onInitDecorationList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while the fragment is not visible, so the headline is not updated in the
        // background.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // onPause runs before onDestroyView, so the timer is already cancelled here and only the
        // reference is dropped.
        subscription = null;
    }
}
