/*
 * Callbacks through which LoginPresenter asks the login screen to finish or reset a field.
 */
package com.galromex.app.demand.presentation.authentication;

import com.galromex.app.core.base.BaseView;

public interface LoginView extends BaseView {
    //登陆成功
    void onLoginSuccess();
    //清除用户名
    void onClearUserName();
    //清楚密码
    void onClearPassword();
}
