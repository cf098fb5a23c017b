/*
 * Callbacks a presenter uses to give feedback to whatever screen it is attached to.
 */
package com.galromex.app.core.base;

/**
 * MVP视图基类：presenter通过它提示信息和显示/隐藏进度
 */
public interface BaseView {

    void showToast(String msg);

    void showToast(int resId);

    void showProgress();

    void hideProgress();
}
