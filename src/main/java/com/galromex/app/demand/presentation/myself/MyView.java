/*
 * Lets the presenter switch the user header between logged-in and logged-out display.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BaseView;

public interface MyView extends BaseView {
    void onLoginView();

    void onLogoutView();
}
