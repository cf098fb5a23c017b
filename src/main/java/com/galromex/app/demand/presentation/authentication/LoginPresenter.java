/*
 * Checks login input and performs the login request for a LoginView. login checks the number and
 * then the password, showing a toast for the first problem. When all checks pass, it sends the
 * credentials with the platform name and channel id and, on success, stores the returned user
 * through AppContext. Two known server error messages are turned into targeted updates on the
 * view.
 */
package com.galromex.app.demand.presentation.authentication;

import android.text.TextUtils;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.core.utils.RegUtils;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.R;
import com.galromex.app.demand.bean.EasemobBean;
import com.galromex.app.demand.bean.LoginUser;
import com.galromex.app.demand.model.UserModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.AuthService;
import com.galromex.app.demand.network.RestAPI;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(final String mobileNumber, String password) {
        if (TextUtils.isEmpty(mobileNumber)) {
            getView().showToast(R.string.error_mobile_number);
        } else  if (!RegUtils.isMobileNumber(mobileNumber)) {
            getView().showToast(R.string.error_mobile_number_invalid);
        } else if (TextUtils.isEmpty(password)) {
            getView().showToast(R.string.error_password);
        } else if (password.length() < 6) {
            getView().showToast(R.string.error_password_length);
        } else {
            subscribe(RestAPI.getInstance().getService(AuthService.class)
                    .login(mobileNumber,password, "android", AppContext.getInstance().getChannelId()),
                    new AppSubscriber<LoginUser>() {
                        @Override
                        public void onSuccess(LoginUser loginUser) {
                            // Only the token, the typed number, the nickname and the head image
                            // are known here; the five fields in between are filled with empty
                            // strings.
                            UserModel userModel = new UserModel(
                                    loginUser.getToken(),
                                    mobileNumber,"","","","","",
                                    loginUser.getNickname(),
                                    loginUser.getHeadimage());
                            EasemobBean easemobBean = loginUser.getEasemob();
                            //登陆成功
                            AppContext.getInstance().Login(userModel,easemobBean);
                            getView().showToast(R.string.login_success);
                            getView().onLoginSuccess();
                        }

                        @Override
                        public void onFailed(String errCode, String errMsg) {
                            // Errors are recognised by a substring of the server message. A
                            // message containing the wrong-password phrase clears the password,
                            // the user-not-found phrase focuses the number field, and anything
                            // else goes to AppSubscriber's default handling.
                            if(errMsg.contains("密码错误")){
                                getView().showToast("密码错误");
                                getView().onClearPassword();
                            }else if(errMsg.contains("用户不存在")){
                                getView().showToast("用户不存在");
                                getView().onClearUserName();
                            }else{
                                super.onFailed(errCode, errMsg);
                            }

                        }
                    });
        }
    }
}
