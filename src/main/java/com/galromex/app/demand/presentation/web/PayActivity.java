/*
 * Shows a card-purchase web page for the card id from the intent and lets the page's script start
 * an Alipay or WeChat payment. The page calls payAction through the "android" bridge. The chosen
 * method asks HomeService for a signed order, then either runs the blocking Alipay task or sends a
 * WeChat PayReq. The Alipay result reaches the main thread through mHandler. On success,
 * checkPayStatus asks the server about the tradeNO stored by intoAliPay and opens the user's card.
 * mID and tradeNO are the state shared across these steps.
 */
package com.galromex.app.demand.presentation.web;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;
import com.galromex.app.demand.alipay.PayResult;
import com.galromex.app.demand.alipay.SignUtils;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * 卡券购买 Activity
 *
 */
public class PayActivity extends BaseActivity {
    /**
     * The what code for the Alipay result message, so handleMessage can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in code rather than inflated, added into srlWeb in initViewsAndEvents, and destroyed
     * in onDestroy.
     */
    WebView wvWeb;
    /**
     * Card id from the "id" extra, used in the page URL and in every order request.
     */
    private String mID;
    @Bind(R.id.srl_web)
    SwipeRefreshLayout srlWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; if the extra is missing, mID is null and string
        // concatenation makes the page URL end in "id=null".
        mID = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initViewsAndEvents() {
        // Built from the application context, not the activity. The instance is owned here and
        // released in onDestroy.
        wvWeb = new WebView(getApplicationContext());
        srlWeb.addView(wvWeb, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        srlWeb.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the current page, and onPageStarted then turns the
                // spinner on again.
                wvWeb.reload();
            }
        });
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods, such as payAction, to page scripts
        // as the "android" object.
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
                // The WebView stays hidden while a page loads and reappears in onPageFinished, so
                // only the spinner shows in between.
                srlWeb.setRefreshing(true);
                wvWeb.setVisibility(View.INVISIBLE);
            }
        });
        // The card id is appended as-is, without URL encoding.
        String url = "https://admin.shop.example/phone/cardpay.php?id=" + mID;
        wvWeb.loadUrl(url);
        Logger.d(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from the layout before it is destroyed, and both happen before
        // super.onDestroy.
        srlWeb.removeAllViews();
        wvWeb.destroy();
        super.onDestroy();
    }

    @JavascriptInterface
    public void payAction(final String num) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付方式");
        final String[] dialogItems = {"支付宝","微信"};
        builder.setItems(dialogItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into dialogItems: 0 runs aliPay and 1 runs wxPay; there is no
                // default branch.
                switch (which) {
                    case 0:
                        aliPay(num);
                        break;
                    case 1:
                        wxPay(num);
                        break;
                }
            }
        });
        builder.create().show();
    }

    public void aliPay(String num) {
        // Requests an order of type "alipay" for this card, the page's num and the user's token.
        // observeOn(Schedulers.newThread()) makes onSuccess, and with it the blocking PayTask.pay
        // in intoAliPay, run on a fresh thread.
        subscriptions.add(RestAPI.getInstance().getService(HomeService.class).getCardOrder("alipay",mID,num,AppContext
                .getInstance().getToken()).observeOn(Schedulers.newThread())
                .subscribe(new AppSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        //接口数据
                        intoAliPay(map);
                    }
                }));
    }

    public void wxPay(String num) {
        // Same order request with type "wx". No observeOn is applied, so onSuccess runs on
        // whatever thread getCardOrder's observable delivers on.
        subscriptions.add(RestAPI.getInstance().getService(HomeService.class).getCardOrder("wx",mID,num,AppContext
                .getInstance().getToken())
                .subscribe(new AppSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        intoWeiXinPay(map);
                    }
                }));
    }

    public void intoAliPay(Map<String, String> map) {
        // Kept in a field because checkPayStatus reads it later, after the result passes through
        // the handler. Each new Alipay order overwrites it.
        tradeNO = map.get("tradeNO");
        //架callback和status url
        String orderInfo = SignUtils.getOrderInfo(map.get("productName"), tradeNO, map
                .get("amount"), map.get("notifyURL"));

        // SignUtils.sign signs the exact orderInfo string, and the signature is URL-encoded before
        // it goes in as a quoted parameter.
        String sign = SignUtils.sign(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch keeps the
            // unencoded signature only in theory.
            e.printStackTrace();
        }
        // The result has the form orderInfo&sign="<encoded signature>"&sign_type="RSA".
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";

        // 支付宝支付为阻塞调用，此处运行在aliPay指定的新线程上
        PayTask alipay = new PayTask(this);
        // Blocks this worker thread until the Alipay flow ends, then returns the raw result
        // string.
        String result = alipay.pay(payInfo, true);

        // The result cannot be shown from this worker thread. It is posted to mHandler, which was
        // created on the main thread as a field initializer, so handleMessage runs there.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    public void intoWeiXinPay(Map<String, String> map) {
        // Copies the seven fields the WeChat request needs; a key absent from the server map
        // yields a null value.
        Map<String, String> prarm = new HashMap<>();
        prarm.put("appid", map.get("appid"));
        prarm.put("partnerid", map.get("partnerid"));
        prarm.put("prepayid", map.get("prepayid"));
        prarm.put("noncestr", map.get("noncestr"));
        prarm.put("timestamp", map.get("timestamp"));
        prarm.put("package", map.get("package"));
        prarm.put("sign", map.get("sign"));

        PayReq req = new PayReq();
        req.appId = prarm.get("appid");
        req.partnerId = prarm.get("partnerid");
        req.prepayId = prarm.get("prepayid");
        req.nonceStr = prarm.get("noncestr");
        req.timeStamp = prarm.get("timestamp");
        req.packageValue = prarm.get("package");
        req.sign = prarm.get("sign");
        // The trade number travels in extData. The tradeNO field is set only by intoAliPay, and
        // this path never calls checkPayStatus.
        req.extData = map.get("tradeNO");//携带tradeNO
        Toast.makeText(this, "正常调起支付...", Toast.LENGTH_SHORT).show();
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The app id is registered with the WeChat API before sendReq is called.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);//启动微信支付
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string; the value returned by getResult is
                    // not used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿支付宝公钥验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                        // true allows one delayed recheck if the server still reports the order as
                        // unpaid.
                        checkPayStatus(true);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为8000则代表支付结果是正在处理中，支付结果以服务器异步通知为准。
                        Toast.makeText(PayActivity.this,"支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，以服务端异步通知为准，该支付结果仅为参考。
                        Toast.makeText(PayActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
    /**
     * The Alipay trade number from the last order, read by checkPayStatus.
     */
    private String tradeNO;

    /**
     * Asks the server for the status of tradeNO. "1" opens the card named by sale_id and closes
     * this screen. "0" on the first call waits 5000 ms and checks once more with isFirst false. A
     * second "0" shows a toast and closes the screen. Example: first reply "0", a 5 s pause,
     * second reply "1", so My Card opens. Any other status does nothing, and at most two requests
     * are made.
     */
    private void checkPayStatus(final boolean isFirst) {
        subscript(RestAPI.getInstance().getService(HomeService.class).getPayStatus(AppContext.getInstance()
                .getToken(), tradeNO), new AppSubscriber<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> resData) {
                Logger.d(resData);
                if("1".equals(resData.get("status"))){
                    AppUI.toMyCard(PayActivity.this, resData.get("sale_id"));
                    finish();
                }
                if("0".equals(resData.get("status"))){
                    if (isFirst) {
                        try {
                            Thread.sleep(5000);
                            checkPayStatus(false);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("支付异常");
                        finish();
                    }
                }
            }
        },false);
    }
}
