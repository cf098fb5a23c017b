/*
 * Store album screen. It fills a GridView with images from four album requests run one after
 * another through BaseActivity.subscript, with a single loading dialog for the whole sequence.
 */
package com.galromex.app.demand.presentation;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.common.BaseAdapterHelper;
import com.galromex.app.core.common.QuickAdapter;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

import rx.Observable;

/**
 * 商家相册: 设计、项目、施工、售后的全部照片
 */
public class AlbumActivity extends BaseActivity {

    private QuickAdapter<String> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商家相册");
        // setContentView triggers initViewsAndEvents through BaseActivity, so setTitle has already
        // run by then.
        setContentView(R.layout.activity_album);
    }

    @Override
    protected void initViewsAndEvents() {
        quickAdapter = new QuickAdapter<String>(this, R.layout.item_album) {
            @Override
            public void convert(BaseAdapterHelper helper, String url) {
                // The server sends relative paths; the fixed host is prefixed here, and the same
                // drawable stands in while loading and on failure.
                Picasso.with(mContext)
                        .load("http://admin.demo.example" + url)
                        .placeholder(R.drawable.activity_def_bg)
                        .error(R.drawable.activity_def_bg)
                        .into((ImageView) helper.getView(R.id.iv_album));
            }
        };
        ((GridView) findViewById(R.id.gv_album)).setAdapter(quickAdapter);

        // Null if the starting Intent did not set this extra.
        String storeuuid = getIntent().getStringExtra("storeuuid");
        MyService service = RestAPI.getInstance().getService(MyService.class);
        // One request per album type (设计 1, 项目 2, 施工 3, 售后 4), answered in that order.
        subscript(Observable.concat(service.getAlbum(storeuuid, 1), service.getAlbum(storeuuid, 2),
                        service.getAlbum(storeuuid, 3), service.getAlbum(storeuuid, 4)),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        if (resData.getUrls() != null) {
                            // Each reply appends to the adapter rather than replacing, so the grid
                            // grows as each type arrives; true keeps the dialog up until the chain
                            // ends.
                            quickAdapter.addAll(Arrays.asList(resData.getUrls()));
                        }
                    }
                }, true);
    }
}
