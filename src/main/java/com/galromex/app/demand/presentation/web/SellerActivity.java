/*
 * Store page that shows the store's picture and web page and offers favourite, booking or chat,
 * phone call and WeChat sharing. Creating the options menu asks the presenter for the store
 * status, and onInitStatus fills in the shop name, links, phone, chat user and booking state that
 * the other handlers read. Booking goes through the presenter and, on success, asks for the status
 * again, which turns the booking button into the chat button. The favourite item only changes when
 * onSetCollectCall reports the server's answer.
 */
package com.galromex.app.demand.presentation.web;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.utils.PhoneUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.utils.WeiXinUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 商家页: 店铺图片和网页, 收藏、预约、直聊、电话、分享
 */
public class SellerActivity extends BaseRxActivity<SellerView, SellerPresenter> implements SellerView {
    MenuItem menuItemFavorite;
    WebView wvWeb;
    Button btnChat;

    /**
     * WeChat API handle made in initViewsAndEvents and used by the share dialog.
     */
    private IWXAPI msgApi;
    private String mStoreuuid, mUrl, mPic, mShareUrl, mShopName, mServicePhone, mEasemobUser;
    /**
     * True once the store reports a booking; the chat button then opens chat instead of booking.
     */
    private boolean mIsYY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Store id, sent with every presenter call on this page.
        mStoreuuid = getIntent().getStringExtra("storeuuid");
        setContentView(R.layout.activity_seller);
    }

    @Override
    protected void initViewsAndEvents() {
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wvWeb = (WebView) findViewById(R.id.wv_seller);
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        wvWeb.setWebViewClient(new WebViewClient());
        // Opened by toKHBJActivity: its own page and title instead of the store's.
        mUrl = getIntent().getStringExtra("url");
        if (mUrl != null) {
            setTitle(getIntent().getStringExtra("title"));
            wvWeb.loadUrl(mUrl);
        }
        btnChat = (Button) findViewById(R.id.btn_chat);
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a booking the click asks the presenter to book; the reply comes back
                // through saveStoreBespeakSuccess.
                if (mIsYY)
                    AppUI.toChatActivity(SellerActivity.this, mEasemobUser, mShopName, false);
                else
                    getPresenter().setYY(mStoreuuid);
            }
        });
    }

    @NonNull
    @Override
    public SellerPresenter createPresenter() {
        return new SellerPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seller, menu);
        menuItemFavorite = menu.findItem(R.id.action_favorite);
        menuItemFavorite.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Asks for the opposite of the current checked state; returning false lets the
                // click go on to onOptionsItemSelected, which passes this item to super.
                getPresenter().setCollect(mStoreuuid, "4", !item.isChecked());
                return false;
            }
        });
        // onInitStatus sets the favourite item, so it is asked for once the item exists.
        getPresenter().initStatus(mStoreuuid);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Call and share consume the item; anything else is left to the superclass.
        boolean b = true;
        int id = item.getItemId();
        if (id == R.id.action_call) {
            PhoneUtils.callView(this, mServicePhone);
        } else if (id == R.id.action_share) {
            shareSeller();
        } else b = super.onOptionsItemSelected(item);
        return b;
    }

    private void shareSeller() {
        new AlertDialog.Builder(this)
                .setTitle("分享到微信")
                .setItems(new String[]{"朋友圈", "好友"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Run off the main thread because shareWebPage downloads the thumbnail
                        // before sending. Item 0 (朋友圈) shares to the timeline, item 1 to a friend.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String des = getString(R.string.share_commend);
                                WeiXinUtil.shareWebPage(SellerActivity.this, msgApi, getTitle().toString(), des, mPic, mShareUrl, which == 0);
                            }
                        }).start();
                    }
                })
                .create().show();
    }

    @Override
    public void onInitStatus(boolean isSc, boolean isYy, String shopName, String pic, String url, String shareUrl,
                             String servicePhone, String easemobUser) {
        // Every status reply refreshes the favourite item, the chat button label and the stored
        // links, even when the page itself is not reloaded.
        onSetCollectCall(isSc);
        mIsYY = isYy;
        btnChat.setText(isYy ? "商家直聊" : "预约");
        mShopName = shopName;
        // Picture and share link arrive as paths and are joined to a fixed host.
        mPic = "http://admin.demo.example" + pic;
        mShareUrl = "http://admin.demo.example" + shareUrl;
        mServicePhone = servicePhone;
        mEasemobUser = easemobUser;
        Picasso.with(this)
                .load(mPic)
                .placeholder(R.drawable.activity_def_bg)
                .error(R.drawable.activity_def_bg)
                .into((ImageView) findViewById(R.id.iv_seller));
        // The status is asked for again after a booking; the page is loaded only the first time.
        if (mUrl == null) {
            setTitle(shopName);
            mUrl = "http://admin.demo.example" + url;
            // A logged-in user's token is added as a further "&token=" parameter; a guest gets the
            // URL unchanged.
            if (AppContext.getInstance().isLogin())
                mUrl += "&token=" + AppContext.getInstance().getToken();
            wvWeb.loadUrl(mUrl);
        }
    }

    @Override
    public void saveStoreBespeakSuccess() {
        // Asking for the status again is what flips the button to 商家直聊 after a booking.
        getPresenter().initStatus(mStoreuuid);
    }

    @Override
    public void onSetCollectCall(boolean isCollect) {
        // Checked state and icon always move together, so the next tap asks for the opposite of
        // what is shown.
        menuItemFavorite.setChecked(isCollect);
        menuItemFavorite.setIcon(isCollect ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp);
    }
}
