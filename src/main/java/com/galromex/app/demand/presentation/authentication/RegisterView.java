/*
 * Callbacks RegisterPresenter invokes after a code request or registration succeeds.
 */
package com.galromex.app.demand.presentation.authentication;

import com.galromex.app.core.base.BaseView;

public interface RegisterView extends BaseView {

    void onGetCodeSuccess();

    void onRegSuccess();

}
