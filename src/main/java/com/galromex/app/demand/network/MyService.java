package com.galromex.app.demand.network;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.demand.model.BespeakModel;
import com.galromex.app.demand.model.CommentModel;
import com.galromex.app.demand.model.DemandModel;
import com.galromex.app.demand.model.ResData;
import com.galromex.app.demand.model.TypeModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * 我的模块请求定义
 *
 */
public interface MyService {

    /**
     * 修改用户信息
     *
     * @param map 用户信息集合
     */
    @Multipart
    @POST("/api/client/saveuserinfo.php")
    Observable<ResRoot<ResData>> submitUserInfo(@PartMap Map<String, RequestBody> map);

    /**
     * 获取版本信息
     *
     * @param versioncode 版本号
     */
    @FormUrlEncoded
    @POST("/api/client/version.php")
    Observable<ResRoot<ResData>> getVersion(@Field("versioncode") int versioncode);

    /**
     * 获取我发布的需求
     *
     * @param page 当前页数
     * @param rp   每页条数
     * @param type 需求状态
     */
    @FormUrlEncoded
    @POST("/api/client/getminedemandlist.php")
    Observable<ResRoot<ResData<DemandModel>>> getMineDemandList(@Field("page") int page,
                                                      @Field("rp") int rp,
                                                      @Field("type") int type);

    /**
     * 获取我预定的需求
     *
     * @param page 当前页数
     * @param rp   每页条数
     * @param type 预约状态
     */
    @FormUrlEncoded
    @POST("/api/client/getminebespeaklist.php")
    Observable<ResRoot<ResData<BespeakModel>>> getMineBespeakList(@Field("page") int page,
                                                        @Field("rp") int rp,
                                                        @Field("type") int type);


    /**
     * 获取我发表的评论
     *
     * @param page 当前页数
     * @param rp   每页条数
     * @param type 获取类型    需求评论-0 商家评论-1
     */
    @FormUrlEncoded
    @POST("/api/client/getminecommentlist.php")
    Observable<ResRoot<ResData<CommentModel>>> getMineCommentList(@Field("page") int page,
                                                        @Field("rp") int rp,
                                                        @Field("type") int type);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/api/client/getuserinfo.php")
    Observable<ResRoot<ResData>> getUserInfo(@Field("") String s);


    /**
     * 获取用户中心信息
     *
     */
    @FormUrlEncoded
    @POST("/api/client/getusercenter.php")
    Observable<ResRoot<ResData>> getUserCenter(@Field("")String s);
    /**
     * 提交反馈信息
     *
     * @param info       反馈信息
     * @param contactway 联系方式
     */
    @FormUrlEncoded
    @POST("/api/client/savefeedback.php")
    Observable<ResRoot<ResData>> saveFeedback(@Field("info") String info,
                                    @Field("contactway") String contactway);

    /**
     * 获取企业评论列表
     *
     * @param page      当前页数
     * @param rp        每页条数
     * @param storeuuid 企业id
     */
    @FormUrlEncoded
    @POST("/api/client/getstorecomment.php")
    Observable<ResRoot<ResData<CommentModel>>> getStoreComment(@Field("page") int page,
                                                     @Field("rp") int rp,
                                                     @Field("storeuuid") String storeuuid);

    /**
     * 获取企业施工照片
     *
     * @param storeuuid 企业id
     * @param type      获取类型  设计 - 1 项目 - 2 施工 - 3  售后 - 4
     */
    @FormUrlEncoded
    @POST("/api/client/getstorealbum.php")
    Observable<ResRoot<ResData>> getAlbum(@Field("storeuuid") String storeuuid,
                                @Field("type") int type);

    /**
     * 业主点赞
     *
     * @param storeuuid 商家id
     */
    @FormUrlEncoded
    @POST("/api/client/getstorepraise.php")
    Observable<ResRoot<ResData>> getStorePraise(@Field("storeuuid") String storeuuid);

    /**
     * 联动查询
     *
     * @param sjdm 上级编号
     * @param type 查询类型 （city,region）根据这个在查询的区县与市的联动
     */
    @FormUrlEncoded
    @POST("/api/client/getarea.php")
    Observable<ResRoot<ResData<TypeModel>>> getArea(@Field("sjdm") String sjdm,
                                          @Field("type") String type);

    /**
     * 业主评论
     *
     * @param map 组合参数集合
     */
    @Multipart
    @POST("/api/client/savestorecomment.php")
    Observable<ResRoot<ResData>> saveStoreComment(@PartMap Map<String, RequestBody> map);


}
