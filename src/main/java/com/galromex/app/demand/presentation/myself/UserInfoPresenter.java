/*
 * Connects the profile screen to the network service. Each method takes a MyService from RestAPI,
 * makes one call and subscribes an AppSubscriber. Its onSuccess hands the result back through
 * UserInfoView: the profile goes to onLoadUserCall, area lists go to onLoadArea, and a successful
 * save produces a toast followed by onSubmitCall.
 */
package com.galromex.app.demand.presentation.myself;

import android.text.TextUtils;

import com.galromex.app.core.base.BasePresenter;
import com.galromex.app.demand.AppContext;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.TypeModel;
import com.galromex.app.demand.network.AppSubscriber;
import com.galromex.app.demand.network.MyService;
import com.galromex.app.demand.network.RestAPI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public void getUserInfo() {
        subscribe(RestAPI.getInstance().getService(MyService.class).getUserInfo(""),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        getView().onLoadUserCall(resData);
                    }
                });
    }

    /**
     * The activity passes a chosen entry's id as sj for the second step. The datalist is returned
     * unchanged, and the activity's mAddressType decides how it is shown.
     */
    public void getArea(String sj, String type) {
        subscribeNoLoadView(RestAPI.getInstance().getService(MyService.class).getArea(sj, type),
                new AppSubscriber<ResData<TypeModel>>() {
                    @Override
                    public void onSuccess(ResData<TypeModel> resData) {
                        getView().onLoadArea(resData.getDatalist());
                    }
                });
    }

    public void submitUserInfo(String facepic, String name, String sex, String sheng, String shi, String xiaoqu,
                               String fangwusize, String decorationstyle, String decorationyus) {
        // The stored token and every text value each go in as their own text/plain part. A field
        // left blank is still sent, as an empty part.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("token", RequestBody.create(
                MediaType.parse("text/plain"), AppContext.getInstance().getToken()));
        params.put("name", RequestBody.create(
                MediaType.parse("text/plain"), name));
        params.put("sex", RequestBody.create(
                MediaType.parse("text/plain"), sex));
        params.put("sheng", RequestBody.create(
                MediaType.parse("text/plain"), sheng));
        params.put("shi", RequestBody.create(
                MediaType.parse("text/plain"), shi));
        params.put("xiaoqu", RequestBody.create(
                MediaType.parse("text/plain"), xiaoqu));
        params.put("fangwusize", RequestBody.create(
                MediaType.parse("text/plain"), fangwusize));
        params.put("decorationstyle", RequestBody.create(
                MediaType.parse("text/plain"), decorationstyle));
        params.put("decorationyus", RequestBody.create(
                MediaType.parse("text/plain"), decorationyus));

        // The photo part is added only when a path was picked. Its key carries the filename
        // user_icon.jpg inside the part name's quoting, and OkHttp reads the file from that path
        // when the request body is written.
        if (!TextUtils.isEmpty(facepic)) {
            params.put("facepic\"; filename=\"user_icon.jpg", RequestBody.create(
                    MediaType.parse("image/jpeg"), new File(facepic)));
        }

        subscribe(RestAPI.getInstance().getService(MyService.class).submitUserInfo(params),
                new AppSubscriber<ResData>() {
                    @Override
                    public void onSuccess(ResData resData) {
                        // The toast comes before onSubmitCall, which finishes the activity.
                        getView().showToast("保存成功");
                        getView().onSubmitCall();
                    }
                });
    }
}
