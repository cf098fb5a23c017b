package com.galromex.app.demand.network;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.demand.model.CardModel;
import com.galromex.app.demand.model.RecommendModel;
import com.galromex.app.demand.model.ResData;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 首页请求定义
 *
 */
public interface HomeService {
    /**
     * 获取首页推荐列表
     *
     * @param page 当前页数
     * @param rp   每页条数
     */
    @FormUrlEncoded
    @POST("/api/client/getrecommslist.php")
    Observable<ResRoot<ResData<RecommendModel>>> getRecommList(@Field("page") int page,
                                                      @Field("rp") int rp);

    /**
     * 获取首页推荐列表
     *
     * @param page 当前页数
     * @param rp   每页条数
     * @param lng  经度
     * @param lat  纬度
     */
    @FormUrlEncoded
    @POST("/api/client/getrecommslist.php")
    Observable<ResRoot<ResData<RecommendModel>>> getRecommList(@Field("page") int page,
                                              @Field("rp") int rp,
                                              @Field("lng") String lng,
                                              @Field("lat") String lat);

    /**
     * 获取首页推荐内容详情
     *
     * @param uuid 推荐唯一标识
     */
    @GET("/api/client/getRecommById.php")
    Observable<ResRoot<RecommendModel>> getRecommendByID(@Query("uuid") String uuid);

    /**
     * 获取里程碑列表
     *
     */
    @GET("/api/client/getleagueslist.php")
    Observable<ResRoot<List<Map<String,String>>>> getLeagueList(@Query("type") String type);
    /**
     * 获取装修指南列表
     *
     */
    @GET("/api/client/index/getdecorationguidelist.php")
    Observable<ResRoot<List<Map<String,String>>>> getDecorationList();
    /**
     * 领取会员卡
     *
     */
    @GET("/api/client/card/addFreeCard.php")
    Observable<ResRoot<ResData>> addFreeCard(@Query("token") String token,@Query("code") String code);

    /**
     * 领取会员卡，根据卡的ID领取
     *
     */
    @GET("/api/client/card/addFreeCardById.php")
    Observable<ResRoot<ResData>> addFreeCardByID(@Query("token") String token, @Query("id") String id);
    /**
     * 根据卡ID获取卡的信息
     *
     */
    @GET("/api/client/card/getCardById.php")
    Observable<ResRoot<CardModel>> getCardByID(@Query("token") String token,@Query("id")String id);

    /**
     * 创建经纪卡订单
     *
     */
//    payType为支付类型，1为微信公众号支付，2支付宝移动支付，3微信移动支付
    @GET("/api/client/pay/createcardorder.php")
    Observable<ResRoot<Map<String,String>>> getCardOrder(@Query("pay_type") String payType,@Query("card_id")String cardId,
                                                @Query("count")String count,@Query("token") String token);
    /**
     * 查询支付状态
      *
     */
    @GET("/api/client/pay/getpaystatus.php")
    Observable<ResRoot<Map<String,String>>> getPayStatus(@Query("token") String token, @Query("trade_no") String tradeNo);
    /**
     * 获取我的经纪会员
     *
     */
    @GET("/api/client/getmycard.php")
    Observable<ResRoot<CardModel>> getMyCard(@Query("token") String token, @Query("sale_id") String saleId);
    /**
     * 预约签约企业
     *
     */
    @FormUrlEncoded
    @POST("/api/client/saveStoreBespeak.php")
    Observable<ResRoot<ResData>> saveStoreBespeak(@Field("storeuuid") String storeuuid);

    /**
     * 搜索企业
     *
     */
    @GET("/api/client/search/storeSearch.php")
    Observable<ResRoot<ResData>> storeSearch(@Query("page") int page,@Query("rp") int rp,@Query("content") String content);



}
