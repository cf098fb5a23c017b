/*
 * Shows activities in a pull-to-refresh list driven by ActPresenter. Pull-down calls loadList to
 * replace the rows from page one, and load-more calls updateList to append the next page. The
 * presenter answers through the matching ActView methods with a status for the refresh layout.
 * Tapping a row opens that activity's detail screen.
 */
package com.galromex.app.demand.presentation.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ActivityModel;
import com.galromex.app.demand.widget.RefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 活动界面
 *
 */
public class ActListActivity extends BaseRxActivity<ActView, ActPresenter>
        implements ActView {
    @Bind(R.id.lv_activity)
    ListView lvActivity;
    @Bind(R.id.ref_demand_list)
    RefreshLayout refActivityList;

    private QuickAdapter<ActivityModel> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_list);
    }

    @Override
    protected void initViewsAndEvents() {
        // Each row shows the title, type and description. The picture path is appended to a fixed
        // host and loaded into the image, with the default background shown while loading and on
        // failure.
        mAdapter = new QuickAdapter<ActivityModel>(this, R.layout.list_item_activity) {
            @Override
            public void convert(BaseAdapterHelper helper, ActivityModel bean) {
                helper.setText(R.id.tv_list_act_title, bean.getTitle());
                helper.setText(R.id.tv_list_act_type, bean.getType());

                ImageView ivBg = helper.getView(R.id.iv_list_act);
                Picasso.with(mContext)
                        .load("http://admin.demo-host.example" + bean.getPic())
                        .placeholder(R.drawable.activity_def_bg)
                        .error(R.drawable.activity_def_bg)
                        .into(ivBg);
                helper.setText(R.id.tv_list_act_describe, bean.getDescribe());
                // The registration block appears only when canbm is exactly "Y", and it then shows
                // the registered count and the start~end dates; any other value hides the block.
                if ("Y".equals(bean.getCanbm())) {
                    helper.setVisible(R.id.rl_list_act_bm, true);
                    helper.setText(R.id.tv_list_act_bms_v, bean.getBms() + "人");
                    helper.setText(R.id.tv_list_act_time_v, bean.getStart_date() + "~" + bean.getEnd_date());
                } else {
                    helper.setVisible(R.id.rl_list_act_bm, false);
                }
            }
        };
        lvActivity.setAdapter(mAdapter);
        lvActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on rows with a null item are ignored.
                ActivityModel activityModel = mAdapter.getItem(position);
                if (activityModel != null)
                    AppUI.toActActivity(ActListActivity.this, activityModel);
            }
        });
        refActivityList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadList();
            }
        });
        refActivityList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.updateList();
            }
        });
        // Initial load from page one.
        presenter.loadList();
    }

    @NonNull
    @Override
    public ActPresenter createPresenter() {
        return new ActPresenter();
    }

    @Override
    public void showProgress() {
        refActivityList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Runs the base hide first, then stops the swipe spinner.
        super.hideProgress();
        refActivityList.setRefreshing(false);
    }

    @Override
    public void loadList(List<ActivityModel> resData,
                         RefreshLayout.RefreshStatus refreshStatus) {
        mAdapter.replaceAll(resData);
        refActivityList.setDataStatus(refreshStatus);
    }

    @Override
    public void updateList(List<ActivityModel> resData,
                           RefreshLayout.RefreshStatus refreshStatus) {
        // Appends the further page after the rows already shown.
        mAdapter.addAll(resData);
        refActivityList.setDataStatus(refreshStatus);
    }
}
