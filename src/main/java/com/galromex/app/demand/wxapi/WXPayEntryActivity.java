/*
 * Handles the WeChat SDK's callback after a payment: it shows a result toast and, on success,
 * confirms the payment with the server before opening the purchased card. onCreate and onNewIntent
 * both pass the launching intent to the SDK's handleIntent, which calls back into onResp on this
 * activity. A successful pay response closes PayActivity and starts checkPayStatus, which queries
 * the server using the session token and the response's extData. Cancel and error responses close
 * the activity at once.
 */
package com.galromex.app.demand.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.HomeService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.presentation.web.PayActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信支付回调界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.d("onPayFinish, errCode = " + baseResp.errCode);

        // 5: pay response
        if (baseResp.getType() == 5) {
            // Codes other than -2, -1 and 0 match no case, so no toast is shown and the activity
            // stays open.
            switch (baseResp.errCode) {
                case -2: //用户取消
                    Toast.makeText(this, "取消支付!", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -1: //错误
                    Toast.makeText(this, "支付错误!", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 0: //成功
                    Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
                    ActUtils.getInstance().finishActivity(PayActivity.class);
                    // The cast holds because type 5 responses are pay responses; extData is sent
                    // to the server as the status lookup value.
                    PayResp payResp = (PayResp) baseResp;
                    checkPayStatus(payResp, true);
                    break;
            }
        }
    }

    /**
     * isFirst allows at most two queries: the first call passes true and the single retry passes
     * false.
     */
    private void checkPayStatus(final PayResp payResp, final boolean isFirst) {
        RestAPI.getInstance().getService(HomeService.class)
                .getPayStatus(AppContext.getInstance().getToken(), payResp.extData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppSubscriber<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> resData) {
                        // A status other than "1" or "0", or none at all, leaves the activity open
                        // with no message.
                        if ("1".equals(resData.get("status"))) {
                            AppUI.toMyCard(WXPayEntryActivity.this, resData.get("sale_id"));
                            finish();
                        }
                        if ("0".equals(resData.get("status"))) {
                            if (isFirst) {
                                try {
                                    // Waits five seconds before the one retry, which passes false
                                    // so that a second "0" ends in the error toast.
                                    Thread.sleep(5000);
                                    checkPayStatus(payResp, false);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                CommonUtils.showToast(WXPayEntryActivity.this, "支付异常");
                                finish();
                            }
                        }
                    }
                });
    }

}
