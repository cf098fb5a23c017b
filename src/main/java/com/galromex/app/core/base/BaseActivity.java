/*
 * Base for the app's screens. It registers itself in the ActUtils stack from onCreate until
 * onDestroy, binds ButterKnife views inside setContentView and then calls initViewsAndEvents. It
 * runs Rx requests on the io scheduler with callbacks on the main thread. Requests made through
 * subscript share one CompositeSubscription and one lazily created ProgressDialog, and onDestroy
 * cancels both.
 */
package com.galromex.app.core.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galromex.app.core.utils.ActUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类：setContentView后绑定ButterKnife再调用initViewsAndEvents；
 * 自身登记在ActUtils的栈中，销毁时取消未完成的请求。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Protected so subclasses can add their own subscriptions. Once it is unsubscribed in
     * onDestroy, any subscription added later is unsubscribed at once.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    private ProgressDialog mProgressDialog;
    /**
     * Default text; setProgressMsg replaces it for every later showProgress call as well.
     */
    private String mProgressMsg = "加载中...";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActUtils.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding has to follow inflation so ButterKnife can find the views, and precede
        // initViewsAndEvents so bound fields are ready there. Subclasses therefore call
        // setContentView after super.onCreate.
        ButterKnife.bind(this);
        initViewsAndEvents();
    }

    /**
     * 界面初始化，视图已绑定
     */
    protected abstract void initViewsAndEvents();

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled first so no callback reaches a destroyed activity.
        // doOnTerminate does not fire on unsubscribe, so the dialog is dismissed explicitly below.
        subscriptions.unsubscribe();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        ActUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 发起请求：io线程执行，主线程回调
     *
     * @param showLoading 请求期间是否显示进度
     */
    public <T> void subscript(Observable<T> observable, Subscriber<T> subscriber, boolean showLoading) {
        Observable<T> request = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (showLoading) {
            // Shown synchronously on the calling thread, before the request is subscribed.
            showProgress();
            // Attached after observeOn, so hideProgress runs on the main thread after either
            // onCompleted or onError. When two loading requests overlap, the first one to end
            // hides the shared dialog.
            request = request.doOnTerminate(new Action0() {
                @Override
                public void call() {
                    hideProgress();
                }
            });
        }
        subscriptions.add(request.subscribe(subscriber));
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void setProgressMsg(String msg) {
        mProgressMsg = msg;
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
        }
    }

    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is reapplied on every call so a changed mProgressMsg shows on an already
        // created dialog.
        mProgressDialog.setMessage(mProgressMsg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
