/*
 * Shows an activity's web page inside a pull-to-refresh container, with an action button, a
 * favorite toggle, a share dialog, an optional map link and an optional countdown. onCreate copies
 * the launching intent's extras into fields, and initViewsAndEvents builds the WebView and labels
 * the button from interact_type. The presenter answers requests through the view callbacks:
 * onInitStatus sets the favorite and button state, onInitRecommendTime starts a once-per-second
 * countdown, and the onSet…Call methods lock the button after a successful action. onDestroy
 * releases the WebView and the countdown subscription.
 */
package com.galromex.app.demand.presentation.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.model.RecommendModel;
import com.galromex.app.demand.presentation.MapActivity;
import com.galromex.app.demand.utils.WeiXinUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ActivityDetailActivity extends BaseRxActivity<ActivityDetailView, ActivityDetailPresenter> implements ActivityDetailView {

    @Bind(R.id.srl_web)
    SwipeRefreshLayout srlWeb;
    @Bind(R.id.btn_enroll)
    Button btnEnroll;
    @Bind(R.id.tv_act_djs)
    TextView tvActDjs;

    /**
     * The WebView is built in code in initViewsAndEvents rather than taken from the layout, and
     * onDestroy destroys it.
     */
    WebView wvWeb;
    /**
     * Holds the running countdown; it is replaced each time onInitRecommendTime runs and cancelled
     * in onDestroy.
     */
    Subscription subscription;
    Observable observable;
    /**
     * Assigned in onCreateOptionsMenu; onSetCollectCall dereferences it, so status callbacks must
     * arrive only after the menu exists.
     */
    MenuItem menuItemFavorite;
    private IWXAPI msgApi;

    private String mUuid;
    /**
     * Starts from the "isend" extra and is overwritten by the server flag in onInitStatus; while
     * true, a button tap shows a toast instead of acting.
     */
    private boolean mIsEnd;
    private String mUrl;
    private String mShareUrl;
    private String mPic;
    /**
     * Kept as strings from the intent and parsed only in showMap.
     */
    private String mLatitude;
    private String mLontitude;

    /**
     * "1" means enroll, "2" means booking and "3" means coupon; any other value hides the button.
     * The intent must supply it, because switching on a null String throws NullPointerException.
     */
    private String interact_type;
    private String interact_store_uuid;    //预约
    private String interact_card_id;    //卡卷

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        mIsEnd = getIntent().getBooleanExtra("isend", false);
        mUuid = getIntent().getStringExtra("uuid");
        mPic = getIntent().getStringExtra("pic");
        mUrl = getIntent().getStringExtra("url");
        mShareUrl = getIntent().getStringExtra("shareurl");
        interact_type = getIntent().getStringExtra("interact_type");
        interact_store_uuid = getIntent().getStringExtra("interact_store_uuid");
        interact_card_id = getIntent().getStringExtra("interact_card_id");
        setContentView(R.layout.activity_act_detail);
        // This WeChat API handle is kept for shareActivity.
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity, menu);
        menuItemFavorite = menu.findItem(R.id.action_favorite);
        menuItemFavorite.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The inverse of the item's current checked state is sent, so each tap requests a
                // toggle; the icon changes only when onSetCollectCall is called back.
                getPresenter().setCollect(mUuid, "2", !item.isChecked());
                // Returning false leaves the click unconsumed, so normal menu handling also runs.
                return false;
            }
        });
        // The status request is issued only after menuItemFavorite is assigned, because
        // onInitStatus touches it.
        getPresenter().initStatus(mUuid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMap() {
        // parseDouble throws on text that is not a number; this path is reachable only from the
        // location view, which is shown only when both strings are non-empty.
        double latitude = Double.parseDouble(mLatitude);
        double longtitude = Double.parseDouble(mLontitude);
        Intent intent = new Intent(ActivityDetailActivity.this, MapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longtitude);
        intent.putExtra("title", getTitle());
        startActivity(intent);
    }

    @NonNull
    @Override
    public ActivityDetailPresenter createPresenter() {
        return new ActivityDetailPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        wvWeb = new WebView(getApplicationContext());
        // The WebView fills the refresh container, so a pull gesture on the page triggers the
        // refresh listener.
        srlWeb.addView(wvWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        srlWeb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wvWeb.reload();
            }
        });
        WebSettings webSettings = wvWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // While a page loads, the spinner is shown and the WebView hidden, so users see the
        // spinner rather than a half-drawn page.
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
        wvWeb.loadUrl(mUrl);
        Logger.d(mUrl);
        // The button label follows interact_type; the same switch in onClick decides what a tap
        // does.
        switch (interact_type) {
            case "1":
                btnEnroll.setVisibility(View.VISIBLE);
                btnEnroll.setText("报名");
                break;
            case "2":
                btnEnroll.setVisibility(View.VISIBLE);
                btnEnroll.setText("马上预约");
                break;
            case "3":
                btnEnroll.setVisibility(View.VISIBLE);
                btnEnroll.setText("立即抢券");
                break;
            default:
                btnEnroll.setVisibility(View.GONE);
                break;
        }
        String recommendUuid = getIntent().getStringExtra("recommendUuid");
        // The countdown is requested only when the intent carries a recommendUuid.
        if (!TextUtils.isEmpty(recommendUuid))
            getPresenter().initRecommend(recommendUuid);

        mLatitude = getIntent().getStringExtra("latitude");
        mLontitude = getIntent().getStringExtra("lontitude");
        // The map link is shown only when both coordinates are present, which guards the parsing
        // in showMap.
        if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLontitude))
            findViewById(R.id.tv_act_local).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.tv_act_local).setVisibility(View.GONE);
    }

    @Override
    public void onInitRecommendTime(final RecommendModel recommendModel) {
        // Any earlier countdown is cancelled so two timers never write to the same text.
        if (subscription != null)
            subscription.unsubscribe();

        // The end time must match yyyy-MM-dd HH:mm:ss, because strToDateLong returns null for
        // other text. An end time already in the past shows all zeros and starts no timer.
        if (strToDateLong(recommendModel.getEnd()).getTime() < new Date().getTime()) {
            tvActDjs.setVisibility(View.VISIBLE);
            tvActDjs.setText("倒计时: 0天0小时0分0秒");
        } else {
            // The remaining whole seconds are truncated to an int; for example, an end 90.4 s
            // ahead gives 90, which shows as 0天0小时1分30秒.
            final int countTime = (int) ((strToDateLong(recommendModel.getEnd()).getTime() - new Date().getTime()) / 1000);
            tvActDjs.setVisibility(View.VISIBLE);
            // The first value is drawn at once, because interval's first tick comes only after one
            // second.
            setTimeTextView(countTime);
            // interval emits 0, 1, 2… one per second, and the map turns each into the seconds left
            // after it. With countTime 3 the ticks show 2, 1, 0, then the stream completes.
            observable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countTime)
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long increaseTime) {
                            return countTime - increaseTime.intValue() - 1;
                        }
                    }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
            subscription = observable.subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Integer integer) {
                    if (integer == 0) {
                        tvActDjs.setText("倒计时: 0天0小时0分0秒");
                    } else {
                        setTimeTextView(integer);
                    }
                }
            });
        }
    }

    /**
     * Splits a second count into days, hours, minutes and seconds; for example, 90061 gives day 1,
     * hour 25−24=1, min 1501−1440−60=1 and s 1, shown as 1天1小时1分1秒.
     */
    private void setTimeTextView(Integer secondsLeft) {


        long day = secondsLeft / (24 * 60 * 60);
        long hour = secondsLeft / (60 * 60) - day * 24;
        long min = secondsLeft / (60) - day * 24 * 60 - hour * 60;
        long s = secondsLeft - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        tvActDjs.setText("倒计时: " + day + "天" + hour + "小时" + min + "分" + s + "秒");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * A new formatter is made on each call and uses the default locale and time zone; parse
     * returns null when the text does not match from position 0.
     */
    public Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    /**
     * One handler serves the enroll button and the location text, told apart by view id.
     */
    @OnClick({R.id.btn_enroll, R.id.tv_act_local})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_enroll) {
            if (mIsEnd) {
                showToast("活动已经结束");
            } else {
                switch (interact_type) {
                    case "1":
                        getPresenter().enroll(mUuid);
                        break;
                    case "2":
                        // A booking request is sent only when a store uuid was passed in;
                        // otherwise the tap does nothing.
                        if (!TextUtils.isEmpty(interact_store_uuid)) {
                            getPresenter().setYY(interact_store_uuid);
                        }
                        break;
                    case "3":
                        // The coupon case opens the card screen directly, with no presenter
                        // request.
                        AppUI.toCardActivity(this, interact_card_id);
                        break;
                    default:
                        btnEnroll.setVisibility(View.GONE);
                        break;
                }
            }
        } else if (view.getId() == R.id.tv_act_local) {
            showMap();
        }
    }

    private void shareActivity() {
        new AlertDialog.Builder(this)
                .setTitle("分享到微信")
                .setItems(new String[]{"朋友圈", "好友"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Sharing runs on a new thread. The first dialog item, index 0, shares to
                        // the timeline, and the second shares to a friend.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                String title = getTitle().toString();
                                String des = getString(R.string.share_commend);

                                boolean isTimeline = which == 0;
                                WeiXinUtil.shareWebPage(ActivityDetailActivity.this, msgApi,
                                        title,
                                        des,
                                        mPic,
                                        mShareUrl,
                                        isTimeline);
                            }
                        }).start();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onInitStatus(boolean isCollect, boolean isBm, boolean isYy, boolean isEnd) {

        // This sets the favorite icon through the menu item, so onCreateOptionsMenu must have run.
        onSetCollectCall(isCollect);
        switch (interact_type) {
            case "1":
                // Only the enroll and booking types are locked by status; a coupon button keeps
                // its label.
                if (isBm) {
                    btnEnroll.setText("已报名");
                    btnEnroll.setEnabled(false);
                }
                break;
            case "2":
                if (isYy) {
                    btnEnroll.setText("已预约");
                    // Here a completed booking is drawn darkslategray, while onSetYyCall uses
                    // orange for the same state.
                    btnEnroll.setTextColor(getResources().getColor(R.color.darkslategray));
                    btnEnroll.setEnabled(false);
                }
                break;
            default:
                break;
        }
        // The server's end flag replaces the intent's value and decides future taps.
        mIsEnd = isEnd;
    }

    @Override
    public void onSetCollectCall(boolean isChecked) {
        menuItemFavorite.setChecked(isChecked);
        // The checked state and the icon are set together, so the next tap's toggle in
        // onCreateOptionsMenu reads the state the icon shows.
        menuItemFavorite.setIcon(isChecked ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
    }

    @Override
    public void onSetEnrollCall() {
        btnEnroll.setText("已报名");
        btnEnroll.setEnabled(false);
    }

    @Override
    public void onSetYyCall() {
        btnEnroll.setText("已预约");
        btnEnroll.setTextColor(getResources().getColor(R.color.orange));
        btnEnroll.setEnabled(false);
        //跳转到预约消息页面
        AppUI.toBespeak(this);
    }

    @Override
    public void onSetCardCall() {
        btnEnroll.setText("已领取");
        btnEnroll.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from the container before it is destroyed, then the countdown is
        // cancelled.
        srlWeb.removeAllViews();
        wvWeb.destroy();
        if (subscription != null)
            subscription.unsubscribe();
        subscription = null;
        super.onDestroy();
    }

}
