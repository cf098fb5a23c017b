/*
 * Fetches the logged-in user's profile for the user-centre header. It keeps name, city and avatar
 * path in public fields that MyFragment reads when told to show the logged-in view. The same
 * values are written back into the app's stored user. A logged-out state skips the request and
 * shows the logged-out view. A failure with one specific code logs the user out.
 */
package com.galromex.app.demand.presentation.myself;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.UserModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;

public class MyPresenter extends BasePresenter<MyView> {

    /**
     * Set only by a successful fetch and null until then; the fragment reads them directly in
     * onLoginView.
     */
    public String facepic;
    public String name;
    public String city;

    public void initUserCenter() {

        // No request is made when logged out.
        if (!AppContext.getInstance().isLogin()) {
            getView().onLogoutView();
        } else
            subscribeNoLoadView(RestAPI.getInstance().getService(MyService.class).getUserCenter(""),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        String sheng = resData.getSheng() ;
                        String shi = resData.getShi() ;
                        facepic = resData.getFacepic();
                        name = resData.getName();
                        // Province and city are joined with a tab, e.g. "A" and "B" give "A\tB"; a
                        // null part becomes the text "null" through string concatenation.
                        city = sheng + "\t" + shi;

                        // The stored user is updated field by field and handed back through
                        // updateAppUser.
                        UserModel userModel = AppContext.getInstance().getAppUser();
                        userModel.setName(name);
                        userModel.setFacepic(facepic);
                        userModel.setSheng(sheng);
                        userModel.setShi(shi);
                        AppContext.getInstance().updateAppUser(userModel);

                        getView().onLoginView();
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {

                        // session no longer valid on the server
                        if ("300205".equals(errCode)) {
                            // Logout runs first, so login checks made after this report logged
                            // out.
                            AppContext.getInstance().Logout();
                            getView().showToast("请重新登录");
                            getView().onLogoutView();
                        }
                    }
                });
    }
}
