/*
 * Shows one demand as a web page inside a pull-to-refresh layout, and lets the user favorite,
 * share, join or comment on it. onCreate reads the demand's uuid, url, picture, text and share url
 * from the launching intent, and adds the login token to the url when the user is logged in.
 * Creating the options menu asks the presenter for status, and the page loads only when the
 * presenter answers through onInitStatus or onInit. Page JavaScript calls the annotated methods
 * under the name "android" to open other screens or to switch the bottom bar between the chat
 * button and the comment box.
 */
package com.galromex.app.demand.presentation.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.ActivityModel;
import com.galromex.app.demand.model.Groupinfo;
import com.galromex.app.demand.utils.WeiXinUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DemandDetailActivity extends BaseRxActivity<DemandDetailView, DemandDetailPresenter> implements DemandDetailView{
    /**
     * Created in code with the application context rather than bound, then added to srlWeb;
     * onDestroy detaches and destroys it.
     */
    WebView wvWeb;
    @Bind(R.id.srl_web)
    SwipeRefreshLayout srlWeb;
    @Bind(R.id.cb_web_item_click)
    Button btnChat;
    @Bind(R.id.et_tab_web_Comment)
    EditText etTabWebComment;
    @Bind(R.id.ll_tab_web_send)
    LinearLayout llTabWebSend;
    @Bind(R.id.fl_demand_button)
    FrameLayout flDemandButton;
    /**
     * Assigned in onCreateOptionsMenu; onSetCollectCall sets its checked state and icon.
     */
    MenuItem menuItemFavorite;

    /**
     * mUuid identifies the demand in every presenter call. mShareUrl, mPic and mDemandinfo feed
     * only the share message, and mUrl is the page url with the token suffix when logged in.
     */
    private String mUrl, mShareUrl, mPic, mUuid, mDemandinfo;
    private IWXAPI msgApi;
    /**
     * Set from the server's group info once the user has joined, and read when the chat button
     * opens the discussion.
     */
    private Groupinfo mGroupinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUuid = getIntent().getStringExtra("uuid");
        mPic=getIntent().getStringExtra("pic");
        mDemandinfo=getIntent().getStringExtra("demandinfo");
        mUrl = getIntent().getStringExtra("url");
        // The token is added as one more query parameter, so the url is expected to carry a query
        // string already. For example, "…?id=5" becomes "…?id=5&token=abc".
        if(AppContext.getInstance().isLogin())
            mUrl += "&token=" + AppContext.getInstance().getToken();
        mShareUrl=getIntent().getStringExtra("shareurl");
        setContentView(R.layout.activity_demand_detail);
        // Fills the annotated fields and attaches the onClick handler through the view binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents() {
        msgApi = WXAPIFactory.createWXAPI(DemandDetailActivity.this, "YOUR_WECHAT_APP_ID");
        wvWeb = new WebView(getApplicationContext());
        // Refreshing reloads the page and also asks for status again, so the chat button and
        // favorite icon follow changes on the server.
        srlWeb.addView(wvWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));        srlWeb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wvWeb.reload();
                presenter.initStatus(mUuid);
            }
        });
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // the page calls the @JavascriptInterface methods below through "android"
        wvWeb.addJavascriptInterface(this, "android");
        // The page stays hidden while it loads and is shown, with the spinner stopped, once it
        // finishes, so a partly drawn page is never visible.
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

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity, menu);
        // The favorite item sends the opposite of its current checked state with type "1".
        // Returning false leaves the click to normal menu handling. The item's checked state
        // changes only in onSetCollectCall.
        menuItemFavorite = menu.findItem(R.id.action_favorite);
        menuItemFavorite.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getPresenter().setCollect(mUuid,"1",!item.isChecked());
                return false;
            }
        });
        // Status is first requested here, after the menu exists, so onInitStatus can set the
        // favorite item. The page itself is loaded only when that answer arrives.
        getPresenter().initStatus(mUuid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is handled here and reports true; any other item goes to the superclass, which
        // decides the return value.
        boolean b=true;
        int id = item.getItemId();
        if (id == R.id.action_share) {
            shareDemand();
        }else b=super.onOptionsItemSelected(item);
        return b;
    }

    @NonNull
    @Override
    public DemandDetailPresenter createPresenter() {
        return new DemandDetailPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 110 with a cancelled result reloads the page from mUrl with the current
        // token added.
        if (requestCode == 110
                && resultCode == RESULT_CANCELED) {
            wvWeb.loadUrl(mUrl + "&token=" + AppContext.getInstance().getToken());
        }
    }

    @OnClick({R.id.cb_web_item_click, R.id.btn_tab_web_send})
    public void onClick(View v) {
        // The chat button's tag is set to true only once the user has joined. Boolean.TRUE.equals
        // treats an unset (null) tag as not joined, so the first tap asks the presenter to join.
        switch (v.getId()) {
            case R.id.cb_web_item_click:
                if (Boolean.TRUE.equals(btnChat.getTag())) {
                    AppUI.toChatActivity(this, mGroupinfo.getId(), mGroupinfo.getName(), true);
                } else
                    getPresenter().setMate(mUuid);
                break;
            case R.id.btn_tab_web_send:
                String commnet = etTabWebComment.getText().toString();
                // Empty comments are never sent. On success, onSetCommentCall clears the box and
                // reloads the page.
                if (!TextUtils.isEmpty(commnet)) {
                    getPresenter().submitComment(mUuid,commnet);
                }
                break;
        }
    }

    private void shareDemand(){
        new AlertDialog.Builder(this)
                .setTitle("分享到微信")
                .setItems(new String[]{"朋友圈", "好友"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // The share runs on a new thread. which == 0, the first list item, selects
                        // the timeline share; the second item selects a non-timeline share.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String title = mDemandinfo;
                                String des = getString(R.string.share_commend);
                                boolean isTimeline = which == 0;
                                WeiXinUtil.shareWebPage(DemandDetailActivity.this, msgApi, title, des, mPic, mShareUrl, isTimeline);
                            }
                        }).start();
                    }
                })
                .create().show();
    }

    @Override
    public void onSetCollectCall(boolean isCollect) {
        // A filled heart marks a collected demand and an outlined heart an uncollected one.
        menuItemFavorite.setChecked(isCollect);
        menuItemFavorite.setIcon(isCollect?R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
    }

    @Override
    public void onInitStatus(boolean isMate,boolean isCollect,boolean isEnd,Groupinfo groupinfo) {
        // The page loads only once status is known, and the bottom button bar is then shown.
        // Joined takes priority over ended, so an ended demand the user has joined still opens the
        // discussion. With neither flag set, the button keeps its layout look and joins on tap.
        onSetCollectCall(isCollect);
        wvWeb.loadUrl(mUrl);
        Logger.d(getIntent().getStringExtra("url"));
        flDemandButton.setVisibility(View.VISIBLE);
        if (isMate) {
            btnChat.setText("进入讨论");
            btnChat.setTag(true);
            btnChat.setBackgroundResource(R.drawable.button_rectangle_green);
            mGroupinfo = groupinfo;
        } else if (isEnd) {
            btnChat.setText("已结束");
            btnChat.setTextColor(Color.WHITE);
            btnChat.setEnabled(false);
        }
    }

    @Override
    public void onInit() {
        wvWeb.loadUrl(mUrl);
        Logger.d(getIntent().getStringExtra("url"));
    }

    @Override
    public void onSetMateCall(Groupinfo groupinfo) {
        btnChat.setText("进入讨论");
        btnChat.setTag(true);
        btnChat.setBackgroundResource(R.drawable.button_rectangle_green);
        mGroupinfo = groupinfo;
    }

    @Override
    public void onSetCommentCall() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        etTabWebComment.setText("");
        wvWeb.reload();
        btnChat.setVisibility(View.VISIBLE);
        llTabWebSend.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is destroyed.
        srlWeb.removeAllViews();
        wvWeb.destroy();
        super.onDestroy();
    }

    @JavascriptInterface
    public void getOfferInfo(String offerurl, String shareofferurl, String uuid, String issc, String isyy, String servicephone, String storeuuid, String title, String pic) {
        AppUI.toMatchActivity(this, uuid, title, pic, offerurl, shareofferurl, issc);
    }

    @JavascriptInterface
    public void getActivityInfo(String url, String issc, String shareurl, String canbm, String uuid, String isurl, String title, String pic) {
        // Wraps the page's activity fields in an ActivityModel for the activity screen.
        ActivityModel activityModel = new ActivityModel(url, issc, shareurl, canbm, uuid, isurl, title);
        AppUI.toActActivity(this, activityModel);
    }

    @JavascriptInterface
    public void changeMenu(String type, String isxqsc) {

        // Script calls arrive on a WebView background thread, so the type is moved to the main
        // thread before any view is touched. "0" shows the chat button; any other value, null
        // included, shows the comment box.
        Observable.just(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if ("0".equals(s)) {
                            btnChat.setVisibility(View.VISIBLE);
                            llTabWebSend.setVisibility(View.INVISIBLE);
                        } else {
                            llTabWebSend.setVisibility(View.VISIBLE);
                            btnChat.setVisibility(View.INVISIBLE);
                        }
                    }
                });

    }
}
