/*
 * Shows the demand feed: a pull-to-refresh ListView topped by a header of category tiles, plus
 * search and publish menu entries. The presenter is set to sort 2 before every load. The first
 * page is fetched once the view exists and again on pull-down, and the next page on load-more. The
 * presenter's callbacks replace the adapter contents for a first page or append for a next page,
 * then pass the returned status to the refresh layout. Tapping a row opens that demand, and
 * tapping a tile opens a filtered demand list.
 */
package com.galromex.app.demand.presentation.demand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galromex.app.core.base.BaseRxFragment;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.adapter.DemandListAdapter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

public class DemandFragment extends BaseRxFragment<DemandView, DemandPresenter> implements DemandView {

    @Bind(R.id.lv_demand)
    ListView lvDemand;
    @Bind(R.id.ref_demand)
    RefreshLayout refDemandList;

    private View headerView;
    private DemandListAdapter adapter;

    public static DemandFragment newInstance() {
        return new DemandFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so the host activity calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_demand, container, false);
        ButterKnife.bind(this, rootView);

        // The header must exist before initView, because initView adds it to the list.
        initHeaderView(inflater);

        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads with sort 2 after the views are bound, the same way the pull-down refresh does.
        presenter.setSort(2);
        presenter.getDemandList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates into the given menu through the activity's inflater, not the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {
            AppUI.toSearchActivity(getContext(), false);
        }
        if (item.getItemId() == R.id.action_fabu) {
            AppUI.toFabu(getContext());
        }

        // Both ids are checked separately, and the result is always whatever the superclass
        // returns, so neither branch marks the item as consumed.
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        refDemandList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setSort(2);
                presenter.getDemandList();
            }
        });

        refDemandList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more keeps sort 2 and requests the next page, whose rows are then appended.
                presenter.setSort(2);
                presenter.nextDemandList();
            }
        });

        adapter = new DemandListAdapter(getContext());
        // The header is added as not selectable and before setAdapter, which older ListView
        // versions require. Because of the header, row positions start at 1 in the click listener.
        lvDemand.addHeaderView(headerView, null, false);
        lvDemand.setHeaderDividersEnabled(false);
        lvDemand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header view occupies position 0
                DemandModel demandModel = adapter.getItem(position - 1);
                AppUI.toDemandActivity(getContext(), demandModel);
            }
        });
        lvDemand.setAdapter(adapter);
    }

    private void initHeaderView(LayoutInflater inflater) {
        headerView = inflater.inflate(R.layout.view_demand_top, null, false);
        headerView.findViewById(R.id.ll_demand_chugui).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_cizhuan).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_jieju).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_diban).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_zhongykt).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_ousjj).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_ertjj).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_chufdq).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_zhuangxgs).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_cailiao).setOnClickListener(onClickListener);
        headerView.findViewById(R.id.ll_demand_tongkuan).setOnClickListener(onClickListener);
    }

    /**
     * Built in a field initializer, so it already exists when initHeaderView attaches it during
     * onCreateView.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ssdl defaults to 2 and ssxl to empty. The product tiles set only ssxl, and the last
            // three tiles set only ssdl. For ll_demand_diban the call becomes its title, 2 and 32.
            // For ll_demand_tongkuan it becomes its title, 4 and an empty ssxl. An unmatched id
            // sends an empty title with 2 and an empty ssxl.
            String ssdl = "2";
            String ssxl = "";
            String title = "";
            switch (v.getId()) {
                case R.id.ll_demand_chugui:
                    ssxl = "26";
                    title = "找橱柜";
                    break;
                case R.id.ll_demand_cizhuan:
                    ssxl = "30";
                    title = "找瓷砖";
                    break;
                case R.id.ll_demand_jieju:
                    ssxl = "29";
                    title = "找洁具";
                    break;
                case R.id.ll_demand_diban:
                    ssxl = "32";
                    title = "找地板";
                    break;
                case R.id.ll_demand_zhongykt:
                    ssxl = "50";
                    title = "找中央空调";
                    break;
                case R.id.ll_demand_ousjj:
                    ssxl = "58";
                    title = "找欧式家具";
                    break;
                case R.id.ll_demand_ertjj:
                    ssxl = "62";
                    title = "找儿童家具";
                    break;
                case R.id.ll_demand_chufdq:
                    ssxl = "74";
                    title = "找厨房电器";
                    break;

                case R.id.ll_demand_zhuangxgs:
                    ssdl = "1";
                    title = "找装修公司";
                    break;
                case R.id.ll_demand_cailiao:
                    ssdl = "2";
                    title = "找材料";
                    break;
                case R.id.ll_demand_tongkuan:
                    ssdl = "4";
                    title = "找同款";
                    break;
            }
            // Every tap, matched or not, opens the demand list.
            AppUI.toDemandListActivity(getContext(), title, ssdl, ssxl);
        }
    };

    @Override
    public void showProgress() {
        refDemandList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Unlike showProgress, this also runs the base class behaviour before stopping the refresh
        // spinner.
        super.hideProgress();
        refDemandList.setRefreshing(false);
    }

    @Override
    public DemandPresenter createPresenter() {
        return new DemandPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so list callbacks that touch lvDemand or refDemandList
        // must not arrive after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onGetDemandListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        // A first page replaces everything already shown, and setDataStatus then hands the
        // presenter's status to the refresh layout.
        adapter.replaceAll(demandModels);
        refDemandList.setDataStatus(refreshStatus);
    }

    @Override
    public void onNextDemandListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        // A next page is appended after the rows already shown.
        adapter.addAll(demandModels);
        refDemandList.setDataStatus(refreshStatus);
    }
}
