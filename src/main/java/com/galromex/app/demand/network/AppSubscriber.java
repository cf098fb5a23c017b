/*
 * Handles responses from the API calls that return ResRoot. onNext checks errCode: "0" sends
 * resData to the subclass's onSuccess, and any other code goes to onFailed. onFailed maps known
 * codes to toast text or to a login or logout action. Transport errors show a generic toast and a
 * debug log.
 */
package com.galromex.app.demand.network;

import android.util.Log;
import android.widget.Toast;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.AppUI;

import rx.Subscriber;

/**
 * 封装类-错误统一处理
 *
 */
public abstract class AppSubscriber<T> extends Subscriber<ResRoot<T>> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(AppContext.getInstance().getApplicationContext(),
                "网络错误", Toast.LENGTH_SHORT).show();
        // String.valueOf turns a null exception message into the text "null".
        Log.d("GALROMEX", String.valueOf(e.getMessage()));
    }

    @Override
    public void onNext(ResRoot<T> results) {
        String errcode = results.errCode;
        // Putting the literal first means a null errCode is not dereferenced here.
        if ("0".equals(errcode)) {
            onSuccess(results.resData);
        } else {
            onFailed(errcode, results.errMsg);
        }
    }

    public abstract void onSuccess(T results);

    /**
     * 错误统一处理
     *
     * @param errcode 错误码
     * @param msg     提示信息
     */
    public void onFailed(String errcode, String msg) {
        // Codes not listed below keep the server's errMsg as the toast text.
        String message = msg;
        switch (errcode) {
            case "300201":
                message = "url无法解析";
                break;
            case "300202":
                message = "服务没有取到apikey";
                break;
            case "300203":
                message = "服务器内部错误";
                break;
            case "300204":
                // The early return skips the toast for the login-redirect and logout codes.
                AppUI.toLoginActivityResult(ActUtils.getInstance().currentActivity());
                return;
            case "300205":
                AppContext.getInstance().Logout();
                return;
            case "300206":
                message = "权限不足";
                break;
        }
        Toast.makeText(AppContext.getInstance().getApplicationContext(),
                message, Toast.LENGTH_SHORT).show();
    }
}
