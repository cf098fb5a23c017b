/*
 * Shows a store's offer page in a WebView inside a pull-to-refresh layout, with favorite, call,
 * share and chat actions. onCreate reads the offer's uuid, url, share url, picture and title from
 * the intent, adding the login token when the user is logged in; initViewsAndEvents loads the page
 * at once. Creating the menu requests status, and onInitStatusSuccess stores the store name, chat
 * account and service phone that the chat button and the call item use later. Page script calls
 * the annotated methods under "android" to open the store, album and review screens.
 */
package com.galromex.app.demand.presentation.web;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.utils.PhoneUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.bean.EasemobBean;
import com.galromex.app.demand.utils.WeiXinUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MatchActivity extends BaseRxActivity<MatchView, MatchPresenter> implements MatchView {
    /**
     * Assigned in onCreateOptionsMenu; onSetCollectCall sets its checked state and icon.
     */
    MenuItem menuItemFavorite;
    @Bind(R.id.srl_web)
    SwipeRefreshLayout srlWeb;
    WebView wvWeb;
    @Bind(R.id.btn_chat)
    Button btnChat;

    private IWXAPI msgApi;
    private String mUuid, mUrl, mShareUrl, mPic, mTitle;
    /**
     * Copied from the status flag isYy. When it is true the chat button opens the chat; otherwise
     * a tap calls setYY.
     */
    private boolean mIsYY;
    private String mStorename;
    /**
     * Stays null until onInitStatusSuccess, and the call item dials whatever it holds at that
     * moment.
     */
    private String mServicePhone;
    private EasemobBean mEasemobBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUuid = getIntent().getStringExtra("uuid");
        mUrl = getIntent().getStringExtra("url");
        if(AppContext.getInstance().isLogin())
            mUrl += "&token=" + AppContext.getInstance().getToken();
        mShareUrl = getIntent().getStringExtra("shareurl");
        mPic = getIntent().getStringExtra("pic");
        mTitle = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_match);
    }

    @Override
    protected void initViewsAndEvents() {
        msgApi = WXAPIFactory.createWXAPI(MatchActivity.this, "YOUR_WECHAT_APP_ID");
        wvWeb = new WebView(getApplicationContext());
        srlWeb.addView(wvWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pull-to-refresh only reloads the page. Status is requested again only after setYY
        // succeeds.
        srlWeb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wvWeb.reload();
            }
        });
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // the page calls the @JavascriptInterface methods below through "android"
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
        });
        // Here the page loads straight away, without waiting for the status answer.
        wvWeb.loadUrl(mUrl);
        Logger.d(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        srlWeb.removeAllViews();
        wvWeb.destroy();
        super.onDestroy();
    }

    @NonNull
    @Override
    public MatchPresenter createPresenter() {
        return new MatchPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seller, menu);
        menuItemFavorite = menu.findItem(R.id.action_favorite);
        menuItemFavorite.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The favorite item sends type "3" with the opposite of its current checked state.
                // Returning false leaves the click to normal menu handling.
                getPresenter().setCollect(mUuid, "3", !item.isChecked());
                return false;
            }
        });
        // The status answer arrives through onInitStatusSuccess and sets the favorite item, the
        // chat button and the phone number.
        getPresenter().initStatus(mUuid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Call and share are handled here and report true; any other item goes to the superclass.
        boolean b = true;
        int id = item.getItemId();
        if (id == R.id.action_call) {
            PhoneUtils.callView(this, mServicePhone);
        } else if (id == R.id.action_share) {
            shareMatch();
        } else b = super.onOptionsItemSelected(item);
        return b;
    }

    private void shareMatch() {
        new AlertDialog.Builder(this)
                .setTitle("分享到微信")
                .setItems(new String[]{"朋友圈", "好友"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The share uses a fixed title together with the offer's share url
                                // and picture. which == 0, the first list item, selects the
                                // timeline share.
                                String title = "在示例应用上看到了这家店的报价,大家觉的怎么样?";
                                String des = getString(R.string.share_commend);
                                boolean isTimeline = which == 0;
                                WeiXinUtil.shareWebPage(MatchActivity.this, msgApi, title, des, mPic, mShareUrl, isTimeline);
                            }
                        }).start();
                    }
                })
                .create().show();
    }

    @OnClick(R.id.btn_chat)
    public void onClick(View view) {
        // mIsYY, mStorename and mEasemobBean are set together in onInitStatusSuccess, so the chat
        // branch opens with the store's chat user name and store name.
        if (mIsYY)
            AppUI.toChatActivity(this, mEasemobBean.getEasemob_user_username(), mStorename,false);
        else
            getPresenter().setYY(mUuid);
    }

    @Override
    public void onSetCollectCall(boolean isCollect) {
        menuItemFavorite.setChecked(isCollect);
        menuItemFavorite.setIcon(isCollect ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
    }

    @Override
    public void onInitStatusSuccess(String storename, boolean isCollect, boolean isYy, boolean isEnd, String servicephone, EasemobBean easemobBean) {
            // isYy takes priority over isEnd, so an ended offer with isYy set still offers chat.
            // The service phone is stored in every case.
            onSetCollectCall(isCollect);
            mIsYY = isYy;
            if (mIsYY) {
                btnChat.setText("商家直聊");
                btnChat.setBackgroundResource(R.drawable.button_rectangle_green);
                mStorename = storename;
                mEasemobBean = easemobBean;
            } else if (isEnd) {
                btnChat.setText("已结束");
                btnChat.setTextColor(Color.WHITE);
                btnChat.setEnabled(false);
            }
            mServicePhone=servicephone;
    }

    @Override
    public void onSetYYCall() {
        // The button is not changed directly: status is requested again, so the store name and
        // chat account come from the server.
        presenter.initStatus(mUuid);
    }

    @JavascriptInterface
    public void getStoreInfo(String storeuuid) {
        AppUI.toSellerActivity(this, storeuuid);
    }

    @JavascriptInterface
    public void getImages(String storeuuid) {
        AppUI.toAlbumActivity(this, storeuuid);
    }

    @JavascriptInterface
    public void getEvaluate(String storeuuid) {
        AppUI.toSellerCommentActivity(this, storeuuid);
    }
}
