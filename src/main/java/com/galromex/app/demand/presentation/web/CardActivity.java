/*
 * Shows one card's title, price and picture from intent extras and sets up the buy button. An
 * expired card gets a disabled button with no click handler; a free card is claimed on the spot
 * through the server, and any other card opens the pay screen with its id.
 */
package com.galromex.app.demand.presentation.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.squareup.picasso.Picasso;

/**
 * 卡券详情: 免费卡直接领取, 其它进入支付, 过期卡不能购买
 */
public class CardActivity extends BaseActivity {

    /**
     * Card id from the "id" extra, sent both when claiming a free card and to the pay screen.
     */
    private String mID;
    /**
     * Kept as a field so the claim callback can relabel and disable it after success.
     */
    private Button btnBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mID = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_card);
    }

    @Override
    protected void initViewsAndEvents() {
        String price = getIntent().getStringExtra("price");
        // Final so the click listener can read it; decided once from the "price" extra.
        final boolean isFree = isFree(price);
        ((TextView) findViewById(R.id.tv_card_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_card_price)).setText(isFree ? "免费" : "¥" + price);
        Picasso.with(this)
                .load(getIntent().getStringExtra("pic"))
                .placeholder(R.drawable.activity_def_bg)
                .error(R.drawable.activity_def_bg)
                .into((ImageView) findViewById(R.id.iv_card));
        btnBuy = (Button) findViewById(R.id.btn_card_buy);
        // Returning here leaves the expired button with no listener at all, so no buy or claim
        // path is attached.
        if (getIntent().getBooleanExtra("checktimeout", false)) {
            btnBuy.setText("已过期");
            btnBuy.setEnabled(false);
            return;
        }
        if (isFree) {
            btnBuy.setText("免费领取");
        }
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFree) {
                    takeFreeCard();
                } else {
                    AppUI.toPayActivity(CardActivity.this, mID);
                }
            }
        });
    }

    /** A card with no price, or a price of "0", is free. */
    public static boolean isFree(String price) {
        // Matches only the exact string "0": for example "0.00" is not free and shows as ¥0.00.
        return TextUtils.isEmpty(price) || "0".equals(price);
    }

    private void takeFreeCard() {
        subscript(RestAPI.getInstance().getService(HomeService.class)
                        .addFreeCardByID(AppContext.getInstance().getToken(), mID),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        showToast("领取成功");
                        // After a successful claim the button is relabelled and disabled so the
                        // same card is not claimed twice from this screen.
                        btnBuy.setText("已领取");
                        btnBuy.setEnabled(false);
                    }
                }, true);
    }
}
