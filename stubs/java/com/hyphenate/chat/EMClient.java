// Stand-in for the Easemob (Hyphenate) chat SDK's EMClient: signs a user in on this device only
// (no chat server is reached; the password is not checked) and hands out the in-memory chat and
// group managers.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Records user as the current user and reports success; an empty user name is an error. */
    public void login(String user, String pwd, EMCallBack callBack) {
        if (TextUtils.isEmpty(user)) {
            if (callBack != null) {
                callBack.onError(1, "empty user name");
            }
            return;
        }
        currentUser = user;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
