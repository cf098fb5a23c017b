/*
 * Static helpers for short toasts, starting activities from any Context, and checking or
 * requesting a single runtime permission through the support library.
 */
package com.galromex.app.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 常用的提示、跳转和权限方法
 */
public class CommonUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Class<?> cls) {
        // Goes through the Intent overload so the NEW_TASK rule applies here as well.
        startActivity(context, new Intent(context, cls));
    }

    /**
     * 不是从Activity启动时加上NEW_TASK
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity Context such as an Application fails
            // without FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Returns true only for PERMISSION_GRANTED; on platforms without runtime permissions,
        // install-time grants count.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 结果回到activity的onRequestPermissionsResult
     */
    public static void requestPermissions(Activity activity, String permission, int requestCode) {
        // Wraps one permission in an array; requestCode comes back unchanged in the result
        // callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
