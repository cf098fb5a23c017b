/*
 * Searches either demands or sellers as the user types and shows the results in a list with
 * pull-to-refresh and load-more. Text typed into the action-bar search box is stored in
 * SearchPresenter, which then asks for page one. The presenter answers through the four SearchView
 * callbacks, and these fill or extend the matching adapter and pass the paging status to
 * RefreshLayout. The search type lives in the presenter and is chosen with the radio group. Each
 * type change rewires the list's adapter and click handler and re-runs the search.
 */
package com.galromex.app.demand.presentation.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.adapter.DemandListAdapter;
import com.galromex.app.demand.adapter.SellerListAdapter;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseRxActivity<SearchView, SearchPresenter> implements SearchView {


    @Bind(R.id.lv_search_list)
    ListView lvSearchList;
    @Bind(R.id.ref_demand_list)
    RefreshLayout refDemandList;
    @Bind(R.id.rg_search)
    RadioGroup rgSearch;

    /**
     * Both adapters live for the whole screen and switching type only changes which one the list
     * shows, so each keeps its last results.
     */
    private DemandListAdapter demandListAdapter;
    private SellerListAdapter sellerListAdapter;
    /**
     * Assigned in onCreateOptionsMenu and null until the menu has been created.
     */
    private android.support.v7.widget.SearchView mSearchView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(searchItem);
        // Opens the search box already expanded so the user can type at once.
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submission to the SearchView's default handling, since
                // searching already happens on each text change.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Each keystroke starts a new page-one search, and the presenter ignores empty
                // text, so clearing the box sends no request and leaves the list as it was.
                presenter.setSearchText(newText);
                presenter.getSearchList();
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // Returning true consumes the tap on the search item itself instead of passing it to
            // the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing extra defaults to false, which means demand search, while true starts in
        // seller search. The presenter flag and the checked radio button are set together so they
        // agree.
        boolean isHome = getIntent().getBooleanExtra("isHome", false);
        presenter.setmSearchTypeIsDemand(!isHome);
        rgSearch.check(isHome ? R.id.rb_search_seller : R.id.rb_search_demand);

        demandListAdapter = new DemandListAdapter(this);
        sellerListAdapter = new SellerListAdapter(this);

        refDemandList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page one with the current search text.
                presenter.getSearchList();
            }
        });

        refDemandList.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page, and the rows arrive through the onNext
                // callbacks, which append them.
                presenter.nextSearchList();

            }
        });
        setAdapterOnItemByType();
    }

    /**
     * Must run after every type change, because each item click handler reads from the adapter
     * installed alongside it. For example, seller rows pass the row map's "uuid" value to
     * AppUI.toSellerActivity, while demand rows pass the whole DemandModel.
     */
    private void setAdapterOnItemByType() {
        if(presenter.ismSearchTypeIsDemand()){
            lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DemandModel demandModel = demandListAdapter.getItem(position);
                    AppUI.toDemandActivity(SearchActivity.this, demandModel);
                }
            });
            lvSearchList.setAdapter(demandListAdapter);
        }else{
            lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> bean = sellerListAdapter.getItem(position);
                    AppUI.toSellerActivity(SearchActivity.this, bean.get("uuid"));
                }
            });
            lvSearchList.setAdapter(sellerListAdapter);
        }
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
    public void onGetSearchDListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        // Reinstalls the demand adapter before replacing its content, so a page-one result appears
        // even if the list was showing sellers.
        lvSearchList.setAdapter(demandListAdapter);
        demandListAdapter.replaceAll(demandModels);
        refDemandList.setDataStatus(refreshStatus);
    }

    @Override
    public void onNextSearchDListSuccess(List<DemandModel> demandModels, RefreshLayout.RefreshStatus refreshStatus) {
        // Appends the next page to the existing rows without changing adapter, since the page
        // continues the current list.
        demandListAdapter.addAll(demandModels);
        refDemandList.setDataStatus(refreshStatus);
    }

    @Override
    public void onGetSearchSListSuccess(List<Map<String, String>> sellers, RefreshLayout.RefreshStatus refreshStatus) {
        lvSearchList.setAdapter(sellerListAdapter);
        sellerListAdapter.replaceAll(sellers);
        refDemandList.setDataStatus(refreshStatus);
    }

    @Override
    public void onNextSearchSListSuccess(List<Map<String, String>> sellers, RefreshLayout.RefreshStatus refreshStatus) {

        sellerListAdapter.addAll(sellers);
        refDemandList.setDataStatus(refreshStatus);
    }

    /**
     * The clicked view's id selects the type, then the list is rewired and page one is
     * re-requested with the current text.
     */
    @OnClick({R.id.rb_search_demand, R.id.rb_search_seller})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_search_demand:
                presenter.setmSearchTypeIsDemand(true);
                break;
            case R.id.rb_search_seller:
                presenter.setmSearchTypeIsDemand(false);
                break;
        }
        setAdapterOnItemByType();
        presenter.getSearchList();
    }
}
