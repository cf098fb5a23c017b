/*
 * Callbacks that DemandDetailPresenter uses to return demand status, the joined group and comment
 * results to the screen.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.demand.model.Groupinfo;

public interface DemandDetailView extends WebCollectView{
    void onInitStatus(boolean isMate, boolean isCollect, boolean isEnd, Groupinfo groupinfo);
    void onInit();
    void onSetMateCall(Groupinfo groupinfo);
    void onSetCommentCall();
}
