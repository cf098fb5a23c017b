/*
 * Callbacks that BespeakPresenter uses to hand a page of bespeak rows and its RefreshStatus to the
 * screen, either as a fresh first page or as an appended page.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.BespeakModel;
import com.galromex.app.demand.widget.RefreshLayout;

import java.util.List;

public interface BespeakView extends BaseView {

    void onInitSuccess(List<BespeakModel> bespeakModels, RefreshLayout.RefreshStatus refreshStatus);
    void onUpdateSuccess(List<BespeakModel> bespeakModels, RefreshLayout.RefreshStatus refreshStatus);

}
