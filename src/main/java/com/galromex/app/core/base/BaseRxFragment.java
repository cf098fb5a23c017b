/*
 * Fragment counterpart of BaseRxActivity. It creates and attaches the presenter in onCreate and
 * detaches it in onDestroy. It also implements BaseView itself with toasts and a lazily created
 * ProgressDialog, since Fragment has neither.
 */
package com.galromex.app.core.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * MVP Fragment基类：onCreate中创建并绑定presenter，视图由子类自己绑定。
 */
public abstract class BaseRxFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment
        implements BaseView {

    protected P presenter;

    private ProgressDialog mProgressDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast: the fragment subclass must implement V.
        presenter.attachView((V) this);
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        // getContext() is null when the fragment is not attached, so calls belong between attach
        // and detach.
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            // Created on first use; its message is set only here.
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("加载中...");
        }
        // The isShowing checks let showProgress and hideProgress be called repeatedly without
        // stacking dialogs or failing on a dialog that is not showing.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
