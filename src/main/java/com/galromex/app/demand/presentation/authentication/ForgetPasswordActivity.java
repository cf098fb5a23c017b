/*
 * First step of a password reset: the user enters a mobile number, asks the server for a
 * verification code, then enters that code to move on. onGetCode checks only the number, requests
 * the code, and on success starts a countdown on the get-code button. It also remembers the
 * returned code and the number it was sent to. onCheck compares the typed number and code with
 * those remembered values and opens EditPasswordActivity with the number under MOBILE_NUMBER,
 * which puts that screen in reset mode.
 */
package com.galromex.app.demand.presentation.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.core.utils.RegUtils;
import com.galromex.app.demand.R;
import com.galromex.app.demand.bean.Code;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.AuthService;
import com.galromex.app.demand.network.RestAPI;
import com.galromex.app.demand.utils.CodeCountDownTimer;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Intent key shared with EditPasswordActivity, where its presence alone selects reset mode.
     */
    public static final String MOBILE_NUMBER = "mobile_number";
    @Bind(R.id.et_forget_mobile_number)
    EditText                   etForgetMobileNumber;
    @Bind(R.id.et_forget_code)
    EditText                   etForgetCode;
    @Bind(R.id.btn_forget_code)
    Button                     btnForgetCode;
    private CountDownTimer     mCountDownTimer;
    private String             mMobileNumber;
    private String             mCode;
    /**
     * Code from the last successful getCode reply; it stays null until then, so any code typed
     * before a request is reported invalid.
     */
    private String             mResultCode;
    /**
     * Number the stored code was sent to, so a code is accepted only together with that number.
     */
    private String             mResultMobileNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initViewsAndEvents() {
        // 60000 ms split into 1000 ms steps gives a 60-second countdown with one tick per second,
        // tied to btnForgetCode.
        mCountDownTimer = new CodeCountDownTimer(btnForgetCode, 60000, 1000);
    }

    @OnClick({R.id.btn_forget_code,R.id.btn_forget_ok})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_forget_code:
                onGetCode();
                break;
            case R.id.btn_forget_ok:
                onCheck();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the button after the screen is destroyed.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    //验证输入的信息，checkCode表示验证验证码信息
    private boolean verifyInputInfo(boolean checkCode) {
        // Reading the fields here also refreshes mMobileNumber, which onGetCode then sends in the
        // request.
        mMobileNumber = etForgetMobileNumber.getText().toString();
        mCode = etForgetCode.getText().toString();
        boolean result = false;
        if (TextUtils.isEmpty(mMobileNumber)) {
            CommonUtils.showToast(this, R.string.error_mobile_number);
        } else if(!RegUtils.isMobileNumber(mMobileNumber)){
            CommonUtils.showToast(this, R.string.error_mobile_number_invalid);
        }else if (!checkCode) {
            result = true;
        }else {
            if(TextUtils.isEmpty(mCode)){
                CommonUtils.showToast(this, R.string.error_code);
            }else{
                // Both must match. If the user requests a code and then edits the number before
                // confirming, the check fails here even when the code itself is right.
                if(!mCode.equals(mResultCode) || !mMobileNumber.equals(mResultMobileNumber)){
                    CommonUtils.showToast(this, R.string.error_code_invalid);
                }else{
                    result = true;
                }
            }

        }
        return result;
    }

    //获取验证码
    private void onGetCode() {
        if(verifyInputInfo(false)){
            subscript(RestAPI.getInstance().getService(AuthService.class)
                    .getCode(mMobileNumber, "1"),
                    new AppSubscriber<Code>() {
                        @Override
                        public void onSuccess(Code resData) {
                            CommonUtils.showToast(getContext(), R.string.code_success);
                            // The countdown starts only after the server confirms, so a failed
                            // request leaves the button as it was.
                            mCountDownTimer.start();
                            mResultCode = resData.keycode;
                            mResultMobileNumber = mMobileNumber;
                        }
                    }, true);
        }
    }
    //检查验证码和用户信息
    private void onCheck() {
        if(verifyInputInfo(true)){
            Intent intent = new Intent(this, EditPasswordActivity.class);
            intent.putExtra(MOBILE_NUMBER, etForgetMobileNumber.getText().toString());
            CommonUtils.startActivity(this, intent);
        }
    }


}
