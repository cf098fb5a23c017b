/*
 * Application subclass that keeps the login session in private SharedPreferences. It stores the
 * token, the user as Gson JSON and a persistent device id, and it mirrors login and logout onto
 * the EMClient chat account. Other classes reach it through the static instance set in onCreate,
 * so getInstance returns null before the application is created.
 */
package com.galromex.app.demand;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galromex.app.demand.bean.EasemobBean;
import com.galromex.app.demand.model.UserModel;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import java.util.UUID;

/**
 * Application：保存登录会话（token和用户信息，存在SharedPreferences中）
 */
public class AppContext extends Application {

    private static final String PREFS_NAME = "app_session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_CHANNEL_ID = "channel_id";

    private static AppContext instance;

    private final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    /**
     * 登录成功：保存会话，并登录聊天账号
     */
    public void Login(UserModel userModel, EasemobBean easemobBean) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // getToken right after Login already sees the new token.
        getPreferences().edit()
                .putString(KEY_TOKEN, userModel.getToken())
                .putString(KEY_USER, gson.toJson(userModel))
                .apply();
        if (easemobBean != null) {
            // The callback is null, so the outcome of the chat login is not observed here.
            EMClient.getInstance().login(easemobBean.getEasemob_user_username(),
                    easemobBean.getEasemob_user_password(), null);
        }
    }

    /**
     * 退出登录：清除会话，并退出聊天账号
     */
    public void Logout() {
        getPreferences().edit()
                .remove(KEY_TOKEN)
                .remove(KEY_USER)
                .apply();
        EMClient.getInstance().logout(true);
    }

    public boolean isLogin() {
        // Login state depends only on the token; a stored user without a token still counts as
        // logged out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 未登录时为""
     */
    public String getToken() {
        return getPreferences().getString(KEY_TOKEN, "");
    }

    /**
     * 当前用户；未登录时返回一个空的UserModel，不会是null
     */
    public UserModel getAppUser() {
        String json = getPreferences().getString(KEY_USER, null);
        // Gson returns null for the JSON literal null, so both branches end at the null check
        // below.
        UserModel userModel = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserModel.class);
        if (userModel == null) {
            // Nine empty strings matching the constructor's order, so callers never need a null
            // check.
            userModel = new UserModel("", "", "", "", "", "", "", "", "");
        }
        return userModel;
    }

    /**
     * Only the user JSON is replaced; the stored token is left unchanged even if userModel carries
     * a different one.
     */
    public void updateAppUser(UserModel userModel) {
        getPreferences().edit()
                .putString(KEY_USER, gson.toJson(userModel))
                .apply();
    }

    /**
     * 设备id（登录时作为tssbid发送）：首次生成后保存，退出登录不清除
     */
    public String getChannelId() {
        String channelId = getPreferences().getString(KEY_CHANNEL_ID, null);
        if (TextUtils.isEmpty(channelId)) {
            // Generated only when nothing is stored; Logout removes just the token and user keys.
            channelId = UUID.randomUUID().toString();
            getPreferences().edit().putString(KEY_CHANNEL_ID, channelId).apply();
        }
        return channelId;
    }
}
