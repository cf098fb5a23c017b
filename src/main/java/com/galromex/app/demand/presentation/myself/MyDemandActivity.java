/*
 * Shows a list of DemandModel items, split by a two-way radio choice, with pull-to-refresh and
 * load-more. Events go to MyDemandPresenter, and the results come back through the view callbacks
 * onInitSuccess and onUpdateSuccess. mIsDoing holds the current choice and is passed with every
 * request, so radio changes, refreshes and load-more all fetch for the selected choice. The first
 * load starts at the end of initViewsAndEvents.
 */
package com.galromex.app.demand.presentation.myself;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.adapter.MyDemandListAdapter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

/**
 * 我的需求
 */
public class MyDemandActivity extends BaseRxActivity<MyDemandView, MyDemandPresenter> implements MyDemandView {

    @Bind(R.id.lv_my_demand)
    ListView lvMyDemand;
    @Bind(R.id.rg_demand)
    RadioGroup rgDemand;
    @Bind(R.id.ref_my_demand_list)
    RefreshLayout refMyDemandList;

    private MyDemandListAdapter myDemandListAdapter;
    /**
     * Starts true, so the first load asks for that list before any radio change.
     */
    private boolean mIsDoing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand);
    }

    @NonNull
    @Override
    public MyDemandPresenter createPresenter() {
        return new MyDemandPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        rgDemand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the doing button counts as the other choice, and each
                // change reloads the list from the start instead of appending to it.
                if (checkedId == R.id.rb_my_demand_doing) {
                    mIsDoing = true;
                } else {
                    mIsDoing = false;
                }
                getPresenter().initDataByType(mIsDoing);
            }
        });

        myDemandListAdapter = new MyDemandListAdapter(this);
        lvMyDemand.setAdapter(myDemandListAdapter);
        lvMyDemand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem(position) returns the model shown in the tapped row, and AppUI receives
                // the whole model.
                DemandModel demandModel = myDemandListAdapter.getItem(position);
                AppUI.toDemandActivity(MyDemandActivity.this, demandModel);
            }
        });

        // 设置刷新事件
        refMyDemandList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the current choice from the start, while onLoad below
                // asks for more of the same choice.
                getPresenter().initDataByType(mIsDoing);
            }
        });

        // 设置加载事件
        refMyDemandList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getPresenter().updateDataByType(mIsDoing);
            }
        });

        getPresenter().initDataByType(mIsDoing);
    }

    @Override
    public void showProgress() {
        // Progress is shown by the refresh layout's own spinner.
        refMyDemandList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refMyDemandList.setRefreshing(false);
    }

    @Override
    public void onInitSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        // The adapter gets the current choice before its data changes, so it has that choice when
        // it draws these rows.
        myDemandListAdapter.setIsDoing(mIsDoing);
        myDemandListAdapter.replaceAll(demandModels);
        refMyDemandList.setDataStatus(refreshStatus);
    }

    @Override
    public void onUpdateSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        myDemandListAdapter.setIsDoing(mIsDoing);
        // Load-more appends to the rows already shown instead of replacing them, unlike
        // onInitSuccess.
        myDemandListAdapter.addAll(demandModels);
        refMyDemandList.setDataStatus(refreshStatus);
    }

}
