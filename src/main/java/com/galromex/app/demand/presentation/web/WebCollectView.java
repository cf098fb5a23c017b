/*
 * Views whose pages can be collected, told the resulting collect state.
 */
package com.galromex.app.demand.presentation.web;

import com.galromex.app.core.base.BaseView;

public interface WebCollectView extends BaseView {
    void onSetCollectCall(boolean isCollect);
}
