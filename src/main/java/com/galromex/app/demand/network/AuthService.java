package com.galromex.app.demand.network;

import com.galromex.app.core.base.ResRoot;
import com.galromex.app.demand.bean.Code;
import com.galromex.app.demand.bean.LoginUser;
import com.galromex.app.demand.bean.RegisterUser;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 请求定义
 */
public interface AuthService {

    /**
     * 用户登录
     *
     * @param mobilephone 手机号
     * @param password    密码
     * @param sbtype      终端识别标识
     * @param tssbid      推送设备id
     */
    @FormUrlEncoded
    @POST("/api/client/login.php")
    Observable<ResRoot<LoginUser>> login(@Field("mobilephone") String mobilephone,
                               @Field("password") String password,
                               @Field("sbtype") String  sbtype,
                               @Field("tssbid") String tssbid);

    /**
     * 用户注册
     *
     * @param mobilephone   注册手机号
     * @param keycode       短信验证码
     * @param password      密码
     * @param recommend     推荐人
     * @param recommendtype 推荐类型
     */
    @FormUrlEncoded
    @POST("/api/client/register.php")
    Observable<ResRoot<RegisterUser>> register(@Field("mobilephone") String mobilephone,
                                     @Field("keycode") String keycode,
                                     @Field("password") String password,
                                     @Field("recommend") String recommend,
                                     @Field("recommendtype") String recommendtype);

    /**
     * 获取注册验证码、修改密码
     *
     * @param mobilephone 注册手机号
     * @param action      操作类型
     */
    @FormUrlEncoded
    @POST("/api/client/getcode.php")
    Observable<ResRoot<Code>> getCode(@Field("mobilephone") String mobilephone,
                            @Field("action") String action);

    /**
     * 初次修改密码
     *
     * @param mobilephone 手机号
     * @param password    密码
     */
    @FormUrlEncoded
    @POST("/api/client/changepwd.php")
    Observable<ResRoot<Map<String, String>>> editPassword(@Field("mobilephone") String mobilephone,
                                                @Field("password") String password);

    /**
     * 登陆后直接修改密码
     *
     * @param oldpwd 原密码
     * @param newpwd 新密码
     */
    @FormUrlEncoded
    @POST("/api/client/changepwdbytoken.php")
    Observable<ResRoot<Map<String, String>>> changePassword(@Field("oldpwd") String oldpwd,
                                                  @Field("newpwd") String newpwd);



}
