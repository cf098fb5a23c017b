/*
 * Sends the verification-code and registration requests through AuthService and reports success
 * back to RegisterView. The shorter register overloads fill the missing recommend and
 * recommend-type arguments with empty strings, and all of them end in the five-argument form. On
 * registration success it builds a UserModel from the reply and the phone number, logs in through
 * AppContext with the reply's easemob data, and only then tells the view.
 */
package com.galromex.app.demand.presentation.authentication;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.bean.Code;
import com.galromex.app.demand.bean.EasemobBean;
import com.galromex.app.demand.bean.RegisterUser;
import com.galromex.app.demand.model.UserModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.AuthService;
import com.galromex.app.demand.network.RestAPI;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void getCode(String mobilephone, String action) {
        subscribe(RestAPI.getInstance().getService(AuthService.class).getCode(mobilephone, action),
                new AppSubscriber<Code>() {
            @Override
            public void onSuccess(Code resData) {
                getView().onGetCodeSuccess();
            }
        });
    }

    public void register(String mobilephone, String code, String password) {
        register(mobilephone, code, password, "");
    }

    public void register(String mobilephone, String code, String password, String recommend) {
        register(mobilephone, code, password, recommend, "");
    }

    /**
     * mobilephone is final because the anonymous subscriber reads it when the reply arrives.
     */
    public void register(final String mobilephone, String code, String password, String recommend, String recommendtype) {
        subscribe(RestAPI.getInstance().getService(AuthService.class)
                .register(mobilephone, code, password, recommend, recommendtype), new AppSubscriber<RegisterUser>() {
            @Override
            public void onSuccess(RegisterUser resData) {
                // The five empty strings fill UserModel slots that the registration reply does not
                // supply.
                UserModel userModel = new UserModel(resData.token, mobilephone, "", "", "", "", "", resData.nickname, resData.headimage);
                EasemobBean easemob = resData.easemob;
                AppContext.getInstance().Login(userModel, easemob);
                getView().onRegSuccess();
            }
        });
    }
}
