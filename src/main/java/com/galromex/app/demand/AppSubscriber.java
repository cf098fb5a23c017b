/*
 * Turns each server reply delivered to an RxJava subscriber into one of two outcomes. An error
 * code of "0" passes the payload to the subclass's onSuccess, and any other code goes to onFailed.
 * onFailed maps a few known codes to a toast, a login screen or a logout. Errors that reach
 * onError show a short toast and log the message instead. Subclasses must implement onSuccess and
 * may override onFailed.
 */
package com.galromex.app.demand;

import android.widget.Toast;

import com.galromex.app.core.model.ResultModel;
import com.galromex.app.core.utils.ActUtils;
import com.orhanobut.logger.Logger;

import rx.Subscriber;

public abstract class AppSubscriber<M> extends Subscriber<ResultModel<M>> {

    @Override
    public void onNext(ResultModel<M> value) {
        String errCode = value.getErrCode();
        // Only the exact string "0" counts as success, so a code such as "00" goes to onFailed.
        if ("0".equals(errCode)) {
            onSuccess(value.getResData());
        } else {
            onFailed(errCode, value.getErrMsg());
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(AppContext.getInstance().getApplicationContext(), "网络出差,请稍后重试", Toast.LENGTH_SHORT).show();
        Logger.e(e.getMessage());
    }

    public abstract void onSuccess(M m);

    public void onFailed(String errCode, String errMsg) {
        String msg = "";
        // Four codes pick a toast text. Code 300204 opens login for the current activity and
        // 300205 logs out, both returning without a toast. Unknown codes return silently, and
        // errMsg is not shown anywhere here.
        switch (errCode) {
            case "300201":
                msg = "url无法解析";
                break;
            case "300202":
                msg = "服务没有取到apikey";
                break;
            case "300203":
                msg = "服务器内部错误";
                break;
            case "300204":
                AppUI.toLoginActivityResult(ActUtils.getInstance().currentActivity());
                return;
            case "300205":
                AppContext.getInstance().Logout();
                return;
            case "300206":
                msg = "权限不足";
                break;
            default:
                return;
        }
        Toast.makeText(AppContext.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
