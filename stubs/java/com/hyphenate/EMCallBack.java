// Stand-in for the Easemob (Hyphenate) chat SDK's EMCallBack: the result callback of a sign-in.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
