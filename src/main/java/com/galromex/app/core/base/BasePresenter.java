/*
 * Holds one view reference between attachView and detachView and runs Rx requests on the io
 * scheduler with main-thread callbacks. Every request is kept in one CompositeSubscription, so
 * detachView can cancel all of them together.
 */
package com.galromex.app.core.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * MVP presenter基类。请求在io线程执行、主线程回调；detachView时取消所有未完成的请求，
 * 所以回调里的getView()不会在视图离开后被调用。
 */
public class BasePresenter<V extends BaseView> {

    private V mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        // clear, unlike unsubscribe, leaves the composite usable, so the same presenter can be
        // attached again and start new requests.
        mSubscriptions.clear();
        this.mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * 请求期间显示加载进度
     */
    public <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // getView() is read when this is called and again when the request ends, so a view must be
        // attached at both points. Only the Subscriber's own callbacks are cancelled by
        // detachView.
        getView().showProgress();
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getView().hideProgress();
                    }
                })
                .subscribe(subscriber));
    }

    /**
     * 不显示加载进度
     */
    public <T> void subscribeNoLoadView(Observable<T> observable, Subscriber<T> subscriber) {
        // Same threading and cancellation as subscribe, but the view is never touched here.
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
