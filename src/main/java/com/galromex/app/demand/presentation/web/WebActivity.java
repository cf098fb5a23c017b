package com.galromex.app.demand.presentation.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.orhanobut.logger.Logger;

/**
 * 通用网页
 *
 */
public class WebActivity extends AppCompatActivity {

    private String mUrl;
    @Bind(R.id.srl_web)
    SwipeRefreshLayout srlWeb;
    WebView wvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // Target address from the "url" extra, loaded once in initViewsAndEvents.
        mUrl = getIntent().getStringExtra("url");

        //Toolbar后退按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_web);
        // Binding must follow setContentView and come before initViewsAndEvents, which adds the
        // WebView into srlWeb.
        ButterKnife.bind(this);
        initViewsAndEvents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();//back button
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initViewsAndEvents() {
        wvWeb = new WebView(getApplicationContext());
        srlWeb.addView(wvWeb, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        srlWeb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wvWeb.reload();
            }
        });
        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.addJavascriptInterface(this, "android");
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                srlWeb.setRefreshing(false);
                wvWeb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                srlWeb.setRefreshing(true);
                wvWeb.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //activity://<uuid> 跳转到活动页
                if (url != null && url.contains("activity://")) {
                    String actUUID = url.substring(url.indexOf("://") + 3,url.length());
                    if (!TextUtils.isEmpty(actUUID)) {
                        AppUI.toActActivity(getBaseContext(), actUUID);
                    }
                    // true is returned even when the id is empty, so the WebView never tries to
                    // load the custom scheme itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        wvWeb.loadUrl(mUrl);
        Logger.d(mUrl);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached and destroyed first, and the Butter Knife binding is released
        // last, after super.onDestroy.
        srlWeb.removeAllViews();
        wvWeb.destroy();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @JavascriptInterface
    public void getOfferInfo(String uuid){
        AppUI.toMatchActivity(this,uuid);
    }

    @JavascriptInterface
    public void XSQG(String card_id, String card_title, String card_pic){
        AppUI.toCardActivity(this, card_id);
    }

    @JavascriptInterface
    public void SELLER(String seller_id){
        AppUI.toSellerActivity(this,seller_id);
    }

    @JavascriptInterface
    public void selectItem(String sale_id){
        //跳转到我的卡券
        AppUI.toMyCard(this,sale_id);
    }

    @JavascriptInterface
    public void showProductDetail(String id, String name){
        //跳转到产品详细
        AppUI.toWebActivity(this,"产品库-"+name,"https://admin.shop.example/phone/productdetail.php?id="+id);
    }
}
