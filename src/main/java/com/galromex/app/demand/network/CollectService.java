package com.galromex.app.demand.network;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.demand.model.CollectModel;
import com.galromex.app.demand.model.ResData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 收藏模块请求定义
 *
 */
public interface CollectService {
    /**
     * 收藏接口
     *
     * @param contentuuid 内容唯一标识
     * @param type        操作类型   (活动-0 需求-1 商家-2)
     * @param status      收藏状态（收藏-1 取消收藏-0）
     */
    @FormUrlEncoded
    @POST("/api/client/savecollect.php")
    Observable<ResRoot<ResData>> saveCollect(@Field("contentuuid") String contentuuid,
                                    @Field("type") String type,
                                    @Field("status") int status);

    /**
     * 查看 活动收藏状态
     *
     * @param uuid 活动 id
     */
    @FormUrlEncoded
    @POST("/api/client/getusersstatushd.php")
    Observable<ResRoot<ResData>> getActStatus(@Field("uuid") String uuid);

    /**
     * 查看 需求收藏状态
     *
     * @param uuid 需求 id
     */
    @FormUrlEncoded
    @POST("/api/client/getusersstatusxq.php")
    Observable<ResRoot<ResData>> getDemandStatus(@Field("uuid") String uuid);

    /**
     * 查看 对接收藏状态
     *
     * @param uuid 活动 id
     */
    @FormUrlEncoded
    @POST("/api/client/getusersstatussj.php")
    Observable<ResRoot<ResData>> getMatchStatus(@Field("uuid") String uuid);
    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("/api/client/getusercollects.php")
    Observable<ResRoot<ResData<CollectModel>>> getCollectList(@Field("") String s);
    /**
     * 查看 商家收藏状态
     *
     * @param storeuuid 商家id
     */
    @FormUrlEncoded
    @POST("/api/client/getstoreinfo.php")
        Observable<ResRoot<ResData>> getSellerStatus(@Field("storeuuid") String   storeuuid);


}
