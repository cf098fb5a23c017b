/*
 * Fetches a list of activities from ActivityService in one request and shows each one as a row
 * with a picture, a title and an end date. Tapping a row hands that row's model to AppUI to open
 * its page.
 */
package com.galromex.app.demand.presentation.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ActivityModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.ActivityService;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.RestAPI;
import com.squareup.picasso.Picasso;

/**
 * 我的参与
 */
public class JoinActivity extends BaseActivity {

    @Bind(R.id.lv_my_join)
    ListView lvMyJoin;

    private QuickAdapter<ActivityModel> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        // Binding looks views up in the content view, so it must follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents() {
        quickAdapter = new QuickAdapter<ActivityModel>(this, R.layout.list_item_my_join) {
            @Override
            public void convert(BaseAdapterHelper helper, ActivityModel bean) {
                // 加载活动图
                Picasso.with(mContext)
                        .load("http://admin.demand.example" + bean.getPic())
                        .resize(300, 300)
                        .centerCrop()
                        .placeholder(R.drawable.activity_def_bg)
                        .error(R.drawable.activity_def_bg)
                        .into((ImageView) helper.getView(R.id.iv_my_join));
                helper.setText(R.id.tv_my_join_title, bean.getTitle());
                helper.setText(R.id.tv_my_join_time, "截止时间: " + bean.getEnd_date());

            }
        };

        lvMyJoin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem(position) returns the model shown in the tapped row, and AppUI receives
                // the whole model rather than an id.
                ActivityModel activityModel = quickAdapter.getItem(position);
                AppUI.toActActivity(JoinActivity.this, activityModel);
            }
        });

        lvMyJoin.setAdapter(quickAdapter);

        // A single request with the arguments 1 and 1000 loads the list. There is no paging or
        // refresh, and the result replaces whatever the adapter held.
        subscript(RestAPI.getInstance().getService(ActivityService.class).getmineactivitieslist(1, 1000),
                new AppSubscriber<ResData<ActivityModel>>() {
            @Override
            public void onSuccess(ResData<ActivityModel> resData) {
                quickAdapter.replaceAll(resData.getDatalist());
            }
        }, true);
    }

}
