/*
 * Shows the place name passed as the title, with its latitude and longitude extras as text; a
 * missing coordinate shows as 0.0. The title is set before the layout so initViewsAndEvents can
 * read it back with getTitle.
 */
package com.galromex.app.demand.presentation;

import android.os.Bundle;
import android.widget.TextView;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.R;

/**
 * 活动地点: 名称和经纬度
 */
public class MapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getCharSequenceExtra("title"));
        setContentView(R.layout.activity_map);
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.tv_map)).setText(getTitle()
                + "\n纬度: " + getIntent().getDoubleExtra("latitude", 0)
                + "\n经度: " + getIntent().getDoubleExtra("longitude", 0));
    }
}
