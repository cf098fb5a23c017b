/*
 * Callbacks that MatchPresenter uses to push the bid page's status and the reservation result to
 * the screen.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.demand.bean.EasemobBean;

public interface MatchView extends WebCollectView {
    void onInitStatusSuccess(String storeName, boolean isSc, boolean isYy, boolean isEnd, String servicePhone, EasemobBean easemob);

    void onSetYYCall();
}
