/*
 * Search screen for a demand list. Each change of the toolbar search text sets the presenter's
 * search condition and requests the list again. Pull-to-refresh also requests the list, and the
 * layout's load callback asks for the next list. The presenter answers through the DemandView
 * callbacks: showProgress and hideProgress toggle the refresh spinner. A list result replaces the
 * adapter contents and a next-list result appends to them, and each also hands a status to the
 * refresh layout. Tapping a row passes that row's DemandModel to AppUI.toDemandActivity.
 */
package com.galromex.app.demand.presentation.demand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.adapter.DemandListAdapter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

public class DemandSearchActivity extends BaseRxActivity<DemandView, DemandPresenter> implements DemandView {

    @Bind(R.id.lv_demand_list)
    ListView lvDemandList;
    @Bind(R.id.ref_demand_list)
    RefreshLayout refDemandList;

    private DemandListAdapter quickAdapter;
    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        setContentView(R.layout.activity_demand_search);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Setting iconified to false shows the search field expanded rather than as a collapsed
        // icon.
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // results already follow every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the field to empty, sets the condition first
                // and then fires a request, with no debounce here.
                presenter.setSearchText(newText);//设置搜索条件
                presenter.getDemandList();
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Returning true consumes the search item's selection so the base class does not
            // handle it.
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
        // The adapter must exist before the click listener runs, because that listener reads items
        // from it by position.
        quickAdapter = new DemandListAdapter(this);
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
                // The position comes from the ListView and is used directly as the adapter index.
                DemandModel demandModel = quickAdapter.getItem(position);
                AppUI.toDemandActivity(DemandSearchActivity.this, demandModel);
            }
        });
        lvDemandList.setAdapter(quickAdapter);
    }

    @Override
    public void showProgress() {
        refDemandList.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        refDemandList.setRefreshing(false);
    }

    @Override
    public void onGetDemandListSuccess(List<DemandModel> data, RefreshLayout.RefreshStatus status) {
        // A fresh list goes through replaceAll, while a next-page list at onNextDemandListSuccess
        // uses addAll instead. Both hand the presenter's status on to the refresh layout.
        quickAdapter.replaceAll(data);
        refDemandList.setDataStatus(status);
    }

    @Override
    public void onNextDemandListSuccess(List<DemandModel> data, RefreshLayout.RefreshStatus status) {
        quickAdapter.addAll(data);
        refDemandList.setDataStatus(status);
    }
}
