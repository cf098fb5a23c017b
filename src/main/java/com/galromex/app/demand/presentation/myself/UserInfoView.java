/*
 * Callbacks the presenter uses to deliver the loaded profile, the save result and area lists to
 * the screen.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BaseView;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.TypeModel;

import java.util.List;

public interface UserInfoView extends BaseView {
    void onLoadUserCall(ResData userModel);

    void onSubmitCall();

    void onLoadArea(List<TypeModel> typeModels);
}
