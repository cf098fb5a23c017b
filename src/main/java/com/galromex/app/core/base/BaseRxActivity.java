/*
 * Ties a presenter to an activity's lifecycle. It creates and attaches the presenter in onCreate
 * and detaches it in onDestroy, before BaseActivity's own teardown.
 */
package com.galromex.app.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * MVP Activity基类：onCreate中先创建并绑定presenter，子类在super.onCreate之后即可使用presenter。
 */
public abstract class BaseRxActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity
        implements BaseView {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast: the concrete subclass must itself implement V.
        presenter.attachView((V) this);
    }

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // Detaching first clears the presenter's pending requests while the activity still exists.
        presenter.detachView();
        super.onDestroy();
    }
}
