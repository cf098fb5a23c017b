/*
 * Login screen that hands user input to LoginPresenter and reacts to its callbacks. onClick passes
 * the raw field text when the login button is tapped, or opens registration or password reset. The
 * LoginView methods finish the screen on success or reset the field the server rejected.
 */
package com.galromex.app.demand.presentation.authentication;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.demand.AppUI;
import com.galromex.app.demand.R;

/**
 * 登陆UI
 */
public class LoginActivity extends BaseRxActivity<LoginView,LoginPresenter> implements LoginView{

    @Bind(R.id.et_login_mobile_number)
    EditText                   etLoginMobileNumber;
    @Bind(R.id.et_login_password)
    EditText                   etLoginPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override @NonNull
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initViewsAndEvents() {

    }
    @OnClick({R.id.btn_login_ok,R.id.btn_login_reg,R.id.tv_login_forget})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login_ok:
                // Nothing is checked here; LoginPresenter validates both values and shows any
                // error toast through the view.
                presenter.login(
                        etLoginMobileNumber.getText().toString(),
                        etLoginPassword.getText().toString());
                break;
            case R.id.btn_login_reg://注册
                AppUI.toRegisterActivity(this);
                break;
            case R.id.tv_login_forget://忘记密码
                AppUI.toForgetPasswordActivity(this);
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        setResult(Activity.RESULT_CANCELED);
        ActUtils.getInstance().finishActivity(this);
    }

    @Override
    public void onClearPassword() {
        // On a wrong-password reply the password is emptied and focused so it can be retyped,
        // while the number is kept.
        etLoginPassword.setText("");
        etLoginPassword.requestFocus();
    }

    @Override
    public void onClearUserName() {
        // Unlike onClearPassword, the number text stays in place and is only focused for
        // correction.
        etLoginMobileNumber.requestFocus();
    }
}
