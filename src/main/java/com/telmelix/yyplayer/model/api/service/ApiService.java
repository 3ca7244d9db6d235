/*
 * Declares the Retrofit endpoints the app calls; every method except downloadApk is a POST whose
 * body object is serialized by the registered converter and whose reply is parsed into
 * ResponseData of the declared payload type. Those methods return RxJava 3 Observables, so the
 * Retrofit instance needs an RxJava 3 call adapter, and each request is sent when its Observable
 * is subscribed. Paths starting with a slash resolve from the host root, while the rest are
 * appended to the base URL's path, which matters if the base URL carries a path segment.
 */
package com.telmelix.yyplayer.model.api.service;

import com.telmelix.yyplayer.model.api.ResponseData;
import com.telmelix.yyplayer.model.entity.param.InitializeParam;
import com.telmelix.yyplayer.model.entity.param.LoginByCodeParam;
import com.telmelix.yyplayer.model.entity.param.LoginByPwdParam;
import com.telmelix.yyplayer.model.entity.param.LoginByThirdParam;
import com.telmelix.yyplayer.model.entity.param.PlayletEpParam;
import com.telmelix.yyplayer.model.entity.param.PlayletPlayParam;
import com.telmelix.yyplayer.model.entity.param.ProductIDParams;
import com.telmelix.yyplayer.model.entity.param.SendUsSmsParam;
import com.telmelix.yyplayer.model.entity.param.UpDatePwdParam;
import com.telmelix.yyplayer.model.entity.response.AliPayData;
import com.telmelix.yyplayer.model.entity.response.CaptchaData;
import com.telmelix.yyplayer.model.entity.response.HotPagerData;
import com.telmelix.yyplayer.model.entity.response.InitializeData;
import com.telmelix.yyplayer.model.entity.response.LoginData;
import com.telmelix.yyplayer.model.entity.response.PlayletData;
import com.telmelix.yyplayer.model.entity.response.PlayletEpData;
import com.telmelix.yyplayer.model.entity.response.ProductData;
import com.telmelix.yyplayer.model.entity.response.ShareData;
import com.telmelix.yyplayer.model.entity.response.UserDetailData;
import com.telmelix.yyplayer.model.entity.response.WeChatPayData;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService  {

    /**
     * With no leading slash this path is resolved relative to the base URL's path, unlike the
     * slash-prefixed transaction and user endpoints.
     */
    @POST("initialize")
    Observable<ResponseData<InitializeData>> initialize( @Body InitializeParam param);

    /**
     * Shares its path with getAliPayInfo; only the declared payload type differs, so the reply is
     * parsed as WeChatPayData here and as AliPayData there.
     */
    @POST("/transaction/order")
    Observable<ResponseData<WeChatPayData>> getWechatAppPay(@Body ProductIDParams params);

    @POST("/transaction/order")
    Observable<ResponseData<AliPayData>> getAliPayInfo(
            @Body ProductIDParams params);

    /**
     * Object-typed bodies are serialized from whatever runtime type the caller passes, so the JSON
     * shape is decided at each call site.
     */
    @POST("/transaction/product")
    Observable<ResponseData<ProductData>> getProductData(@Body Object object);

    @POST("/user/detail")
    Observable<ResponseData<UserDetailData>> getUserDetail(@Body Object object);

    @POST("/user/share")
    Observable<ResponseData<ShareData>> getShareData(@Body Object object);

    @POST("user/login")
    Observable<ResponseData<LoginData>> loginByCode(@Body LoginByCodeParam param);

    /**
     * Reuses LoginByCodeParam as its body and parses the same LoginData payload as the code,
     * password and third-party logins.
     */
    @POST("/user/wxLogin")
    Observable<ResponseData<LoginData>> loginByWx(@Body LoginByCodeParam param);

    /**
     * The payload is typed Object, so any data the server returns stays untyped.
     */
    @POST("user/bind/mobile")
    Observable<ResponseData<Object>> bindPhone(@Body LoginByCodeParam param);

    @POST("user/login/passwd")
    Observable<ResponseData<LoginData>> loginByPwd(@Body LoginByPwdParam param);

    @POST("user/login/third")
    Observable<ResponseData<LoginData>> loginByThird(@Body LoginByThirdParam param);

    @POST("user/update/passwd")
    Observable<ResponseData<Object>> updatePwd(@Body UpDatePwdParam param);

    @POST("user/bind/third")
    Observable<ResponseData<Object>> bindThird(@Body LoginByThirdParam param);

    @POST("user/unbind/third")
    Observable<ResponseData<Object>> unbindWechat(@Body LoginByThirdParam param);

    /**
     * Both this and loginOut declare InitializeData as their payload type, the same type
     * initialize returns.
     */
    @POST("/user/cancel")
    Observable<ResponseData<InitializeData>> userCancel(@Body Object object);

    @POST("/user/logout")
    Observable<ResponseData<InitializeData>> loginOut(@Body Object object);

    @POST("captcha/sms/send")
    Observable<ResponseData<Object>> sendUserSms(@Body SendUsSmsParam param);

    @POST("captcha/graph/get")
    Observable<ResponseData<CaptchaData>> getUserCaptcha(@Body Object object);

    @POST("hot/search")
    Observable<ResponseData<List<HotPagerData>>> getUserHots(@Body Object object);

    @POST("hot/word")
    Observable<ResponseData<ArrayList<String>>> getHotWords(@Body Object object);

    @GET
    @Streaming
    Call<ResponseBody> downloadApk(@Url String apkUrl);

    @POST("/playlet/list")
    Observable<ResponseData<ArrayList<PlayletData>>> getPlayletList(@Body Object object);

    /**
     * Uses PlayletPlayParam both as the request body and as the payload type parsed from the
     * reply.
     */
    @POST("/playlet/play")
    Observable<ResponseData<PlayletPlayParam>> playletPlay(@Body PlayletPlayParam param);

    @POST("/playlet/ep_list")
    Observable<ResponseData<ArrayList<PlayletEpData>>> getPlayletEpList(@Body PlayletEpParam param);

}
