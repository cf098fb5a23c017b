// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay on this machine and no
// payment is ever made; pay answers what Alipay answers when the user cancels (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String USER_CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Answers unpaid, user cancelled, whatever the order. */
    public String pay(String orderInfo, boolean showLoading) {
        return USER_CANCELLED;
    }
}
