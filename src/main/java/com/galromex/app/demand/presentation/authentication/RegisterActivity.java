/*
 * Drives the sign-up screen: it checks the phone, code and password fields, asks RegisterPresenter
 * for a verification code or a registration, and reacts to the presenter's success callbacks.
 * verify copies the field texts into the m-prefixed members, and getCode and register then pass
 * those members on, so verify must run first in each path. A successful code request starts the
 * resend countdown on the code button, and a successful registration closes the login screen and
 * this one.
 */
package com.galromex.app.demand.presentation.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.galromex.app.core.base.BaseRxActivity;
import com.galromex.app.core.utils.ActUtils;
import com.galromex.app.core.utils.CommonUtils;
import com.galromex.app.core.utils.RegUtils;
import com.galromex.app.demand.R;
import com.galromex.app.demand.presentation.web.WebActivity;
import com.galromex.app.demand.utils.CodeCountDownTimer;

public class RegisterActivity extends BaseRxActivity<RegisterView, RegisterPresenter> implements RegisterView {
    @Bind(R.id.et_reg_mobile_number)
    EditText etRegMobileNumber;
    @Bind(R.id.et_reg_code)
    EditText etRegCode;
    @Bind(R.id.et_reg_password)
    EditText etRegPassword;
    @Bind(R.id.btn_reg_code)
    Button btnRegCode;
    @Bind(R.id.rg_reg_recommend_type)
    RadioGroup rgRegRecommendType;
    @Bind(R.id.et_reg_recommend)
    EditText etRegRecommend;

    private String mMobileNumber;
    private String mCode;
    private String mPassword;

    /**
     * Created in initViewsAndEvents and started in onGetCodeSuccess, so the code-success callback
     * relies on initViewsAndEvents having run. onDestroy cancels and clears it so no ticks reach a
     * destroyed screen.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @NonNull
    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        // Runs for 60 000 ms in 1 000 ms steps, which is 60 ticks, and is given the code button.
        mCountDownTimer = new CodeCountDownTimer(btnRegCode, 60 * 1000, 1000);
    }

    @OnClick({R.id.tv_reg_agreem_click, R.id.btn_reg_code, R.id.btn_reg_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reg_agreem_click:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "http://admin.app.example/phone/userprotocol.html");
                intent.putExtra("title", "悦宅帮用户协议");
                startActivity(intent);
                break;
            case R.id.btn_reg_code:
                getCode();
                break;
            case R.id.btn_reg_ok:
                register();
                break;
        }
    }

    /**
     * When isRegister is false only the two phone checks apply. Registering also needs a non-empty
     * code and a password of at least six characters. The first failing check shows its toast and
     * the method returns false, so a five-character password such as abc12 gets the length error
     * while abcdef passes.
     */
    private boolean verify(boolean isRegister) {
        mMobileNumber = etRegMobileNumber.getText().toString();
        mCode = etRegCode.getText().toString();
        mPassword = etRegPassword.getText().toString();

        if (TextUtils.isEmpty(mMobileNumber)) {
            CommonUtils.showToast(this, R.string.error_mobile_number);
        } else if (!RegUtils.isMobileNumber(mMobileNumber)) {
            CommonUtils.showToast(this, R.string.error_mobile_number_invalid);
        } else if (isRegister) {
            if (TextUtils.isEmpty(mCode)) {
                CommonUtils.showToast(this, R.string.error_code);
            } else if (TextUtils.isEmpty(mPassword)) {
                CommonUtils.showToast(this, R.string.error_password);
            } else if (mPassword.length() < 6) {
                CommonUtils.showToast(this, R.string.error_password_length);
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    private void getCode() {
        if (verify(false)) {
            getPresenter().getCode(mMobileNumber, "0");
        }
    }

    private void register() {
        if (verify(true)) {
            String recommend = etRegRecommend.getText().toString();
            if (TextUtils.isEmpty(recommend)) {
                // With no recommender, the three-argument overload fills the recommend and type
                // arguments with empty strings.
                getPresenter().register(mMobileNumber, mCode, mPassword);
            } else {
                if (!RegUtils.isMobileNumber(recommend)) {
                    CommonUtils.showToast(this, R.string.error_mobile_number_invalid);
                } else {
                    // The recommendation type is the tag of the checked radio button in the group,
                    // turned into a string.
                    String type = findViewById(rgRegRecommendType.getCheckedRadioButtonId()).getTag().toString();
                    getPresenter().register(mMobileNumber, mCode, mPassword, recommend, type);
                }
            }
        }
    }

    @Override
    public void onGetCodeSuccess() {
        CommonUtils.showToast(this, R.string.code_success);
        mCountDownTimer.start();
    }

    @Override
    public void onRegSuccess() {
        CommonUtils.showToast(this, R.string.register_success);
        // Finishes the login screen as well as this one, so after signing up the user does not
        // land back on login.
        ActUtils.getInstance().finishActivity(LoginActivity.class);
        ActUtils.getInstance().finishActivity(this);
    }
}
