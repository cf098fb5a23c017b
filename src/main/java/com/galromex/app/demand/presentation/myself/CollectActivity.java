/*
 * Lists the user's collected items and opens each one's detail screen. The list is fetched in full
 * from CollectService on every onResume and replaces the adapter contents; there is no paging or
 * presenter. Each row's type code, from "1" to "4", picks both the label and the date or address
 * text shown in the row and, through toDetail, which AppUI screen a tap opens, using the item's
 * content uuid.
 */
package com.galromex.app.demand.presentation.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.CollectModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.CollectService;
import com.galromex.app.demand.network.RestAPI;
import com.squareup.picasso.Picasso;

public class CollectActivity extends BaseActivity {

    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;

    private QuickAdapter<CollectModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
    }

    @Override
    protected void initViewsAndEvents() {
        // Each row uses list_item_my_collect, and convert fills one recycled row from one
        // CollectModel.
        adapter = new QuickAdapter<CollectModel>(this,R.layout.list_item_my_collect) {
            @Override
            public void convert(BaseAdapterHelper helper, CollectModel bean) {
                // Types outside "1" to "4" leave the label empty and set no time text.
                String typeText = "";
                switch (bean.getType()) {
                    case "1":
                        typeText = "需求";
                        helper.setText(R.id.tv_my_collect_time,"截止日期：" + bean.getEnd_date());
                        break;
                    case "2":
                        typeText = "活动";
                        // Type "2" shows a range, so a start of A and an end of B display as A~B;
                        // the other types show a single prefixed value.
                        helper.setText(R.id.tv_my_collect_time,bean.getStart_date() + "~" +
                                bean.getEnd_date());
                        break;
                    case "3":
                        typeText = "匹配";
                        helper.setText(R.id.tv_my_collect_time,"匹配日期：" + bean.getEnd_date());
                        break;
                    case "4":
                        typeText = "商家";
                        helper.setText(R.id.tv_my_collect_time,"地址：" + bean.getAddress());
                        break;
                }

                ImageView imageView = helper.getView(R.id.iv_my_collect);
                // The model's image path is appended to a fixed host prefix and cropped to 300 by
                // 300, and the default background shows while loading and on failure.
                Picasso.with(mContext).load("http://admin.demand.example" + bean.getImage())
                        .resize(300,300).centerCrop()
                        .placeholder(R.drawable.activity_def_bg)
                        .error(R.drawable.activity_def_bg)
                        .into(imageView);

                helper.setText(R.id.tv_my_collect_title,bean.getTitle())
                        .setText(R.id.tv_my_collect_type,typeText);
            }
        };

        lvMyCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectModel collectModel =  adapter.getItem(position);
                toDetail(collectModel);
            }
        });

        lvMyCollect.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current whenever the user returns to this
        // screen.
        initData();
    }

    private void initData() {
        // The whole list comes back in one response and replaceAll swaps it in, so repeated
        // resumes don't duplicate rows.
        subscript(RestAPI.getInstance().getService(CollectService.class).getCollectList(""),
                new AppSubscriber<ResData<CollectModel>>() {
                    @Override
                    public void onSuccess(ResData<CollectModel> resData) {
                        adapter.replaceAll(resData.getDatalist());
                    }
                },true);
    }

    private void toDetail(CollectModel collectModel) {
        String uuid = collectModel.getContentuuid();
        // Uses the same type codes as convert: 1 opens the demand screen, 2 the activity screen, 3
        // the match screen and 4 the seller screen; an unknown type makes the tap do nothing.
        switch (collectModel.getType()) {
            case "1":
                AppUI.toDemandActivity(this,uuid);
                break;
            case "2":
                AppUI.toActActivity(this,uuid);
                break;
            case "3":
                AppUI.toMatchActivity(this,uuid);
                break;
            case "4":
                AppUI.toSellerActivity(this,uuid);
                break;
        }
    }
}
