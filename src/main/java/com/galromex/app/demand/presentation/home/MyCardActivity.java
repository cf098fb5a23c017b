/*
 * Loads one purchased card, found by the "sale_id" extra and the login token, and fills the title,
 * an info text and the picture once the response arrives.
 */
package com.galromex.app.demand.presentation.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.CardModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.web.CardActivity;
import com.squareup.picasso.Picasso;

/**
 * 我的卡券: 按 sale_id 显示已购买的卡
 */
public class MyCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的卡券");
        setContentView(R.layout.activity_my_card);
    }

    @Override
    protected void initViewsAndEvents() {
        subscript(RestAPI.getInstance().getService(HomeService.class)
                        .getMyCard(AppContext.getInstance().getToken(), getIntent().getStringExtra("sale_id")),
                new AppSubscriber<CardModel>() {
                    @Override
                    public void onSuccess(CardModel cardModel) {
                        ((TextView) findViewById(R.id.tv_my_card_title)).setText(cardModel.getTitle());
                        // Price text follows CardActivity.isFree: null, empty or "0" shows 免费, and
                        // e.g. "25" shows ¥25. A checktimeout of exactly "1" adds the expired
                        // line; any other value adds nothing.
                        String price = cardModel.getPrice();
                        ((TextView) findViewById(R.id.tv_my_card_info)).setText("卡号: " + cardModel.getId()
                                + "\n价格: " + (CardActivity.isFree(price) ? "免费" : "¥" + price)
                                + ("1".equals(cardModel.getChecktimeout()) ? "\n已过期" : ""));
                        // The card's pic is a path joined to a fixed host; the default background
                        // shows while loading and when loading fails.
                        Picasso.with(MyCardActivity.this)
                                .load("http://admin.demo.example" + cardModel.getPic())
                                .placeholder(R.drawable.activity_def_bg)
                                .error(R.drawable.activity_def_bg)
                                .into((ImageView) findViewById(R.id.iv_my_card));
                    }
                }, true);
    }
}
