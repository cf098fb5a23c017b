/*
 * Opens the system dialer with a number filled in, or shows a toast when the number is empty.
 */
package com.galromex.app.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 电话相关
 */
public class PhoneUtils {

    /**
     * 打开拨号界面（不直接拨出）；没有号码时只提示
     */
    public static void callView(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showToast(context, "暂无电话");
            return;
        }
        // ACTION_DIAL only pre-fills the dialer, so no call permission is needed. Going through
        // CommonUtils adds NEW_TASK when context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        CommonUtils.startActivity(context, intent);
    }
}
