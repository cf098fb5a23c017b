package com.galromex.app.demand.network;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.TypeModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 需求模块请求定义
 *
 */
public interface DemandService {

    /**
     * 获取需求类型
     *
     * @param ssdl 所属大类
     */
    @GET("/api/client/gettypelist.php")
    Observable<ResRoot<ResData<TypeModel>>> getDemandType(@Query("ssdl") String ssdl);

    /**
     * 获取首页需求列表
     *
     * @param page  当前页数
     * @param rp    每页条数
     * @param ssdl  所属大类
     * @param info  搜索关键字 (必须为汉字)
     * @param ssxl  所属小类
     * @param order 排序规则(0-默认 1-距离由远及近 2美誉度由高到低)
     */
    @FormUrlEncoded
    @POST("/api/client/getdemandlist.php")
    Observable<ResRoot<ResData<DemandModel>>> getDemandList(@Field("page") int page,
                                                  @Field("rp") int rp,
                                                  @Field("ssdl") String ssdl,
                                                  @Field("ssxl") String ssxl,
                                                  @Field("info") String info,
                                                  @Field("order") int order);


    /**
     * 获取需求详情
     *
     * @param uuid 需求唯一标识
     */
    @GET("/api/client/getWantInfo.php")
    Observable<ResRoot<ResData>> getDemandInfo(@Query("uuid") String uuid);

    /**
     * 获取评论栏目
     *
     * @param offeruuid 需求唯一表示
     */
    @FormUrlEncoded
    @POST("/api/client/getofferbyuuid.php")
    Observable<ResRoot<List<ResData>>> getOfferByUuid(@Field("offeruuid") String offeruuid);

    /**
     * 需求预约
     *
     * @param offeruuid 需求唯一表示
     */
    @FormUrlEncoded
    @POST("/api/client/savebespeak.php")
    Observable<ResRoot<ResData>> setDemandBespeak(@Field("offeruuid") String offeruuid);

    /**
     * 用户自己提交评论
     *
     * @param demanduuid 需求唯一表示
     * @param info       评论内容(传入用户的输入数据)
     */
    @FormUrlEncoded
    @POST("/api/client/savecomment.php")
    Observable<ResRoot<ResData>> setDemandComment(@Field("demanduuid") String demanduuid,
                                        @Field("info") String info);

    /**
     * 提交需求
     *
     * @param map 组合参数集合
     */
    @Multipart
    @POST("/api/client/releasedemand.php")
    Observable<ResRoot<ResData>> releaseDemand(@PartMap Map<String, RequestBody> map);

    /**
     * 提交建筑需求
     *
     * @param map 组合参数集合
     */
    @Multipart
    @POST("/api/client/releasedemandjz.php")
    Observable<ResRoot<ResData>> releaseDemandJZ(@PartMap Map<String, RequestBody> map);

    /**
     * 需求撮合
     *
     * @param demanduuid 需求Id
     */
    @FormUrlEncoded
    @POST("/api/client/demandmate.php")
    Observable<ResRoot<ResData>> setDemandMate(@Field("demanduuid") String demanduuid);

}
