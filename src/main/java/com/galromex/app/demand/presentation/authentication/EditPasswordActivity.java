/*
 * Screen that sets a new password in two modes, chosen by whether the launching intent carries
 * ForgetPasswordActivity.MOBILE_NUMBER. Without it, the user changes the password and must also
 * enter the old one; with it, the user resets the password for the verified mobile number. onClick
 * checks the three fields in a fixed order and, on the first failure, shows one toast and stops.
 * Otherwise it sends the matching AuthService request, and editSuccess closes the screen once the
 * server answers.
 */
package com.galromex.app.demand.presentation.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.demand.R;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.AuthService;
import com.galromex.app.demand.network.RestAPI;

import java.util.Map;

public class EditPasswordActivity extends BaseActivity{

    @Bind(R.id.et_edit_password)
    EditText         etEditPassword;
    @Bind(R.id.et_edit_password_v)
    EditText         etEditPasswordV;
    @Bind(R.id.et_edit_password_oid)
    EditText         etEditPasswordOid;
    private String   mMobileNumber;
    /**
     * True in reset mode; set once in onCreate from the intent and read by initViewsAndEvents,
     * onClick and editSuccess.
     */
    private boolean  isForget     = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForget = getIntent().hasExtra(ForgetPasswordActivity.MOBILE_NUMBER);
        setContentView(R.layout.activity_edit_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents() {
        if (!isForget){
            setTitle("修改密码");
            // The old-password field is made visible only in change mode; in reset mode its text
            // is read but never sent.
            etEditPasswordOid.setVisibility(View.VISIBLE);
        }else{
            mMobileNumber = getIntent().getStringExtra(ForgetPasswordActivity.MOBILE_NUMBER);
        }
    }

    @OnClick(R.id.btn_edit_password)
    public void onClick() {
        String oldPassword = etEditPasswordOid.getText().toString();
        String pwd = etEditPassword.getText().toString();
        String pwdV = etEditPasswordV.getText().toString();
        // Checks run top to bottom and only the first failing one shows a toast. For example, new
        // password "abc12" passes the empty check, then fails the length check because 5 < 6, so
        // the confirmation field is never examined.
        if (!isForget&&TextUtils.isEmpty(oldPassword)) {
            CommonUtils.showToast(this, R.string.error_password);
        }else if (TextUtils.isEmpty(pwd)) {
            CommonUtils.showToast(this, R.string.error_password_new);
        }else if (pwd.length() < 6) {
            CommonUtils.showToast(this, R.string.error_password_length);
        } else if (TextUtils.isEmpty(pwdV)) {
            CommonUtils.showToast(this, R.string.error_password_too);
        } else if (!pwdV.equals(pwd)) {
            CommonUtils.showToast(this, R.string.error_password_not);
        }else if (!isForget){//修改密码
            subscript(RestAPI.getInstance().getService(AuthService.class)
                    .changePassword(oldPassword, pwd),
                    new AppSubscriber<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> resData) {
                            editSuccess();
                        }
                    }, true);
        }else{//找回密码
            subscript(RestAPI.getInstance().getService(AuthService.class)
                    .editPassword(mMobileNumber, pwd),
                    new AppSubscriber<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> resData) {
                            editSuccess();
                        }
                    }, true);
        }
    }

    private void editSuccess() {
        CommonUtils.showToast(this, R.string.edit_password_success);
        // In reset mode the reset screen is closed as well as this one, so the user does not land
        // back on the code-entry step.
        if(isForget){//结束找回密码的页面
            ActUtils.getInstance().finishActivity(ForgetPasswordActivity.class);
        }
        ActUtils.getInstance().finishActivity(this);
    }

}
