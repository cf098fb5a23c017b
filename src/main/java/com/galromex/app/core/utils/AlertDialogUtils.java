/*
 * Shows a two-button confirmation dialog through a lazily created singleton that keeps no state
 * between calls. The positive button runs an optional callback, and the negative button delegates
 * to the given listener.
 */
package com.galromex.app.core.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框
 */
public class AlertDialogUtils {

    private static AlertDialogUtils instance;

    public interface DialogCallBack {
        void exectEvent();
    }

    private AlertDialogUtils() {
    }

    public static synchronized AlertDialogUtils getInstance() {
        if (instance == null) {
            instance = new AlertDialogUtils();
        }
        return instance;
    }

    /**
     * @param ok     点击“确定”时执行
     * @param cancel 点击“取消”时执行
     */
    public void showAlertDialog(Activity activity, String title, String msg,
                                final DialogCallBack ok, DialogInterface.OnClickListener cancel) {
        // Not cancelable, so back presses and outside touches are ignored and the user has to
        // press one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null ok, "确定" only closes the dialog. A null cancel does the same
                        // for "取消", because AlertDialog buttons close the dialog after their
                        // listener.
                        if (ok != null) {
                            ok.exectEvent();
                        }
                    }
                })
                .setNegativeButton("取消", cancel)
                .create().show();
    }
}
