/*
 * Callbacks the presenter uses to send status flags, action results and countdown data back to the
 * activity detail screen.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.demand.model.RecommendModel;

public interface ActivityDetailView extends WebCollectView {
    void onInitStatus(boolean isCollect, boolean isBm, boolean isYy, boolean isEnd);

    void onSetEnrollCall();

    void onSetYyCall();

    void onSetCardCall();

    void onInitRecommendTime(RecommendModel recommendModel);
}
