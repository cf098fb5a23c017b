/*
 * Shows brand entries as a single, unpaged list from BrandPresenter, where each row is a map with
 * title, pic and id. onCreate starts the first load and wires swipe refresh to reload, and
 * initViewsAndEvents installs the adapter and click handling. Results arrive in loadList, which
 * shows either the list or a text view when there is nothing to show. Tapping a row opens a web
 * page built from the row's id.
 */
package com.galromex.app.demand.presentation.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * 品牌联盟界面
 *
 */
public class BrandActivity extends BaseRxActivity<BrandView, BrandPresenter> implements BrandView {

    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.lv_brand)
    ListView lvBrand;
    @Bind(R.id.activity_brand)
    SwipeRefreshLayout srlBrand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        setTitle("品牌联盟-优惠享不停");
        presenter.loadList();
        // Swipe-to-refresh repeats the same full load; there is no next-page step.
        srlBrand.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadList();
            }
        });
    }

    @NonNull
    @Override
    public BrandPresenter createPresenter() {
        return new BrandPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        // Rows are string maps: title goes to the text, and pic is appended to a fixed host for
        // the image, falling back to the default background.
        lvBrand.setAdapter(new QuickAdapter<Map<String, String>>(this, R.layout.list_item_brand) {
            @Override
            public void convert(BaseAdapterHelper helper, Map<String, String> bean) {
                helper.setText(R.id.tv_brand_title, bean.get("title"));

                ImageView ivBg = helper.getView(R.id.iv_brand);
                Picasso.with(mContext)
                        .load("http://admin.demo-host.example" + bean.get("pic"))
                        .placeholder(R.drawable.activity_def_bg)
                        .error(R.drawable.activity_def_bg)
                        .into(ivBg);
            }
        });
        lvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandActivity.this.onItemClick(position);
            }
        });
    }

    private void onItemClick(int position) {
        // Reads the row back through the list's adapter, then opens a web screen titled with the
        // row's title for a page address ending in its id.
        Map<String, String> bean = (Map<String, String>)
        ((QuickAdapter) lvBrand.getAdapter()).getItem(position);

        AppUI.toWebActivity(this, bean.get("title"),
                "http://admin.demo-host.example/phone/leagues.php?id=" + bean.get("id"));
    }

    @Override
    public void loadList(List<Map<String, String>> resData) {
        // Null or empty data shows the text view and hides the list; otherwise the reverse.
        if(resData == null || resData.size() <= 0){
            tvBrand.setVisibility(View.VISIBLE);
            lvBrand.setVisibility(View.GONE);
        } else {
            tvBrand.setVisibility(View.GONE);
            lvBrand.setVisibility(View.VISIBLE);
        }
        ((QuickAdapter) lvBrand.getAdapter()).replaceAll(resData);
        // Stops the swipe spinner once results are in.
        srlBrand.setRefreshing(false);
    }
}
