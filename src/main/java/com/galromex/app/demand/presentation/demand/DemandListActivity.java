/*
 * Shows a pull-to-refresh list of demands that a DemandPresenter loads page by page, with a sort
 * popup and a category dialog that change the presenter's filters before reloading. The launching
 * intent can set the title and the ssdl and ssxl filters. Swipe refresh calls getDemandList, which
 * replaces the list, and load-more calls nextDemandList, which appends to it. Both results come
 * back through the DemandView callbacks with a status for the refresh layout. Category types are
 * fetched on first use and reused afterwards.
 */
package com.galromex.app.demand.presentation.demand;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.adapter.DemandListAdapter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.TypeModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.DemandService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能活动界面
 *
 */
public class DemandListActivity extends BaseRxActivity<DemandView, DemandPresenter>
        implements DemandView {

    @Bind(R.id.lv_demand_list)
    ListView lvDemandList;
    @Bind(R.id.ref_demand_list)
    RefreshLayout refDemandList;

    /**
     * Null until the first type request succeeds; showReleaseType uses this to choose between
     * showing the cached list and fetching it.
     */
    private List<TypeModel> mTypeModelList;//需求类型数据列表
    /**
     * Built once in initViewsAndEvents and reused; its adapter is refilled with the top-level
     * types before each showing.
     */
    private AlertDialog mTypeDialog;//需求类型选择对话框
    /**
     * Backs the type dialog; its rows change as the user drills into child types.
     */
    private QuickAdapter<TypeModel> typeQuickAdapter;
    private DemandListAdapter demandListAdapter;//需求列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_demand_list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_demand, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Sort opens the popup and filter opens the category dialog; any other item falls through
        // to the base class.
        if (id == R.id.action_sort) {
            showSortingPopUpMenu();
            return true;
        }else if(id == R.id.action_filter_list){
            showReleaseType();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    public DemandPresenter createPresenter() {
        return new DemandPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        // Intent filters are applied only when non-empty, so otherwise the presenter keeps its
        // defaults of ssdl "0" and an empty ssxl.
        String ssdl = getIntent().getStringExtra("ssdl");
        String ssxl = getIntent().getStringExtra("ssxl");
        if(!TextUtils.isEmpty(ssdl))
            presenter.setSsdl(ssdl);
        if(!TextUtils.isEmpty(ssxl))
            presenter.setSsxl(ssxl);
        demandListAdapter = new DemandListAdapter(this);

        // Pull-down reloads from page one and reaching the end asks for the next page; the results
        // arrive in onGetDemandListSuccess and onNextDemandListSuccess respectively.
        refDemandList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDemandList();
            }
        });
        refDemandList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.nextDemandList();
            }
        });
        lvDemandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DemandModel demandModel = demandListAdapter.getItem(position);
                AppUI.toDemandActivity(DemandListActivity.this, demandModel);
            }
        });
        lvDemandList.setAdapter(demandListAdapter);

        // Each type row shows its mc text in the single-choice item layout.
        typeQuickAdapter = new QuickAdapter<TypeModel>(this,
                R.layout.select_dialog_item_material) {
            @Override
            public void convert(BaseAdapterHelper helper, TypeModel bean) {
                helper.setText(android.R.id.text1, bean.getMc());
            }
        };
        // The dialog starts with item 0 checked.
        mTypeDialog = new AlertDialog.Builder(this).setTitle("所属分类").setSingleChoiceItems(
                typeQuickAdapter, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TypeModel typeModel = typeQuickAdapter.getItem(which);
                        // A type with children replaces the dialog's rows with those children and
                        // keeps the dialog open, so the user walks down the tree. A leaf sets its
                        // id as ssxl, reloads from page one and closes the dialog. For example,
                        // picking a parent with 3 children shows those 3 rows, and picking one of
                        // them filters the list.
                        if (typeModel.getMxlist() != null && typeModel.getMxlist().size() > 0) {
                            typeQuickAdapter.replaceAll(typeModel.getMxlist());
                        }else{
                            presenter.setSsxl(typeModel.getId());
                            presenter.getDemandList();
                            dialog.dismiss();
                        }
                    }
                }).create();
        // First load, started once the views and listeners are set up.
        presenter.getDemandList();
    }

    @Override
    public void showProgress() {
        // Progress is shown as the refresh layout's spinner.
        refDemandList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refDemandList.setRefreshing(false);
    }

    @Override
    public void onGetDemandListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        // A fresh load replaces all rows; the status comes from the presenter's page, rp and
        // total.
        demandListAdapter.replaceAll(demandModels);
        refDemandList.setDataStatus(refreshStatus);
    }

    @Override
    public void onNextDemandListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        // Appended after the existing rows, so earlier pages stay visible.
        demandListAdapter.addAll(demandModels);
        refDemandList.setDataStatus(refreshStatus);
    }

    /**
     * 显示排序菜单
     */
    private void showSortingPopUpMenu() {
        // The popup is anchored to the sort action's view.
        PopupMenu popup = new PopupMenu(getContext(), findViewById(R.id.action_sort));
        popup.getMenuInflater().inflate(R.menu.menu_demand_sort, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Maps menu choices to sort codes for the presenter: active gives 1, completed
                // gives 2, and any other item gives 0. Every choice then reloads from page one.
                switch (item.getItemId()) {
                    case R.id.active:
                        presenter.setSort(1);
                        break;
                    case R.id.completed:
                        presenter.setSort(2);
                        break;
                    default:
                        presenter.setSort(0);
                        break;
                }
                presenter.getDemandList();
                return true;
            }
        });

        popup.show();
    }

    /**
     * 显示需求类型
     */
    private void showReleaseType() {
        // The cache holds the top-level types, so reopening always starts at the root even after
        // an earlier drill-down.
        if(mTypeModelList != null) {
            typeQuickAdapter.replaceAll(mTypeModelList);
            mTypeDialog.show();
        }else{
            // The first open fetches the types for the current ssdl. The result is kept for the
            // life of the activity, and the request ends with it.
            subscriptions.add(RestAPI.getInstance().getService(DemandService.class)
                    .getDemandType(presenter.getSsdl() + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AppSubscriber<ResData<TypeModel>>() {
                        @Override
                        public void onSuccess(ResData<TypeModel> resData) {
                            // Caches the result so later opens skip the request, then shows the
                            // dialog filled with it.
                            mTypeModelList = resData.getDatalist();
                            typeQuickAdapter.replaceAll(mTypeModelList);
                            mTypeDialog.show();
                        }
                    }));
        }
    }
}
