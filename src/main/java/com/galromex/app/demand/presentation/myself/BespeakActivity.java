/*
 * Shows the user's bespeak list in two tabs chosen by a radio group, loading pages through
 * BespeakPresenter into a list inside a pull-to-refresh layout. The mIsBespeak flag holds the
 * current tab. The tab listener, pull refresh and load-more all pass that flag to the presenter,
 * which calls back onInitSuccess to replace the rows or onUpdateSuccess to append them.
 * showProgress and hideProgress drive the refresh spinner.
 */
package com.galromex.app.demand.presentation.myself;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.adapter.MyBespeakListAdapter;
import com.galromex.app.demand.model.BespeakModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

public class BespeakActivity extends BaseRxActivity<BespeakView, BespeakPresenter>
        implements BespeakView {

    @Bind(R.id.rg_bespeak)
    RadioGroup rgBespeak;

    @Bind(R.id.lv_my_bespeak)
    ListView lvMyBespeak;

    @Bind(R.id.ref_my_bespeak_list)
    RefreshLayout refMyBespeakList;

    private QuickAdapter<BespeakModel> quickAdapter;

    /**
     * Starts true, so the first load in initViewsAndEvents asks for the tab whose button id is
     * rb_my_bespeak_doing.
     */
    private boolean mIsBespeak = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak);
    }

    @NonNull
    @Override
    public BespeakPresenter createPresenter() {
        return new BespeakPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        rgBespeak.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb_my_bespeak_doing sets the flag; any other checked id, including -1 when
                // the group is cleared, selects the other tab, and either way the list reloads
                // from page one.
                if (checkedId == R.id.rb_my_bespeak_doing) {
                    mIsBespeak = true;
                } else {
                    mIsBespeak = false;
                }
                getPresenter().initDataByType(mIsBespeak);
            }
        });

        quickAdapter = new MyBespeakListAdapter(this);
        lvMyBespeak.setAdapter(quickAdapter);
        lvMyBespeak.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BespeakModel bespeakModel = quickAdapter.getItem(position);
                // Rows with an empty dlmc open the seller screen and rows with any dlmc text open
                // the match screen, both keyed by the row's uuid.
                if (TextUtils.isEmpty(bespeakModel.getDlmc())) {
                    AppUI.toSellerActivity(BespeakActivity.this, bespeakModel.getUuid());
                } else {
                    AppUI.toMatchActivity(BespeakActivity.this, bespeakModel.getUuid());
                }
            }
        });

        refMyBespeakList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().initDataByType(mIsBespeak);
            }
        });

        // Load-more asks the presenter for the next page of the same tab, while the refresh
        // listener above restarts at page one.
        refMyBespeakList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getPresenter().updateDataByType(mIsBespeak);
            }
        });

        getPresenter().initDataByType(mIsBespeak);
    }

    @Override
    public void showProgress() {
        refMyBespeakList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refMyBespeakList.setRefreshing(false);
    }

    @Override
    public void onInitSuccess(List<BespeakModel> bespeakModels, RefreshLayout.RefreshStatus refreshStatus) {
        // replaceAll discards rows from any earlier tab or page before the presenter's status is
        // applied.
        quickAdapter.replaceAll(bespeakModels);
        refMyBespeakList.setDataStatus(refreshStatus);
    }

    @Override
    public void onUpdateSuccess(List<BespeakModel> bespeakModels, RefreshLayout.RefreshStatus refreshStatus) {
        quickAdapter.addAll(bespeakModels);
        refMyBespeakList.setDataStatus(refreshStatus);
    }
}
