package com.galromex.app.demand.network;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.demand.model.ActivityModel;
import com.galromex.app.demand.model.ResData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 活动请求定义
 *
 */
public interface ActivityService {
    /**
     * 获取活动列表
     *
     * @param page 当前页数
     * @param rp   每页条数
     * @param type 活动类型
     */
    @FormUrlEncoded
    @POST("/api/client/getactivitieslist.php")
    Observable<ResRoot<ResData<ActivityModel>>> getActList(@Field("page") int page,
                                                 @Field("rp") int rp,
                                                 @Field("type") String type);

    /**
     * 获取活动信息
     *
     * @param uuid 活动唯一标识
     */
    @GET("/api/client/getActivityInfo.php")
    Observable<ResRoot<ActivityModel>> getActivityInfo(@Query("uuid") String uuid);

    /**
     * 报名参加活动
     *
     * @param activityuuid 活动唯一标识
     */
    @FormUrlEncoded
    @POST("/api/client/savesignup.php")
    Observable<ResRoot<ResData>> enrollActivity(@Field("activityuuid") String activityuuid);

    /**
     * 获取我参加的活动
     *
     * @param page 当前页数
     * @param rp   每页条数
     *
     */
    @FormUrlEncoded
    @POST("/api/client/getmineactivitieslist.php")
    Observable<ResRoot<ResData<ActivityModel>>> getmineactivitieslist(@Field("page") int page,
                                                           @Field("rp") int rp);



}
