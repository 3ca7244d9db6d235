/*
 * Turns each ApiService endpoint into an Observable of its payload, building the request bodies
 * from plain arguments. unwrap is the common path: it maps HTTP errors to ApiException with the
 * server's message, strips the ResponseData envelope and subscribes on the io scheduler. Login
 * calls go through keepToken as well, which stores the returned token in GlobalData. The view
 * models shown here switch to the main thread themselves; one shared instance is reached through
 * getRepository.
 */
package com.telmelix.yyplayer.model.source.remote;

import com.telmelix.yyplayer.model.api.ApiException;
import com.telmelix.yyplayer.model.api.ApiFactory;
import com.telmelix.yyplayer.model.api.ResponseData;
import com.telmelix.yyplayer.model.api.service.ApiService;
import com.telmelix.yyplayer.model.entity.local.GlobalData;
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
import com.telmelix.yyplayer.model.entity.response.InitializeData;
import com.telmelix.yyplayer.model.entity.response.LoginData;
import com.telmelix.yyplayer.model.entity.response.PlayletData;
import com.telmelix.yyplayer.model.entity.response.PlayletEpData;
import com.telmelix.yyplayer.model.entity.response.ProductData;
import com.telmelix.yyplayer.model.entity.response.UserDetailData;
import com.telmelix.yyplayer.model.entity.response.WeChatPayData;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Every call answers the envelope's data on an io thread; a failed envelope or HTTP error arrives
 * as an ApiException carrying the server's message.
 */
public class CommonRepository {

    /**
     * Channel numbers written into ProductIDParams to tell the WeChat order from the Alipay order.
     */
    public static final int CHANNEL_WECHAT = 1;
    public static final int CHANNEL_ALIPAY = 2;

    /**
     * Created when the class loads; getRepository hands out this same instance.
     */
    public static CommonRepository repository = new CommonRepository();

    public static CommonRepository getRepository() {
        return repository;
    }

    /**
     * Asked from ApiFactory on every request instead of being held in a field, so whichever
     * service ApiFactory returns at call time is used.
     */
    private ApiService api() {
        return ApiFactory.getApiService();
    }

    /**
     * Body for endpoints that take no parameters; a new empty map each time.
     */
    private static Object empty() {
        return new HashMap<String, Object>();
    }

    /**
     * Order matters: the error mapping sits before map, so it sees only failures of the call
     * itself such as HTTP errors, while anything getResultData throws passes on unchanged.
     * subscribeOn moves the request to the io scheduler whatever thread subscribes.
     */
    private static <T> Observable<T> unwrap(Observable<ResponseData<T>> call) {
        return call
                .onErrorResumeNext(e -> Observable.error(toApiException(e)))
                .map(ResponseData::getResultData)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only HttpException is rewritten; the message falls back to the HTTP status text when no
     * server message can be read.
     */
    private static Throwable toApiException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String message = http.message();
            // Any failure while reading or parsing the error body, such as a non-JSON page, is
            // swallowed so the status text is kept.
            try {
                if (http.response() != null && http.response().errorBody() != null) {
                    // The error body is parsed as a ResponseData envelope; e.g. a 400 whose body
                    // carries msg set yields an ApiException with that msg instead of the status
                    // text.
                    ResponseData<?> body = new com.google.gson.Gson().fromJson(
                            http.response().errorBody().string(), ResponseData.class);
                    if (body != null && body.getMsg() != null) {
                        message = body.getMsg();
                    }
                }
            } catch (Exception ignored) {
            }
            return new ApiException(message);
        }
        // Other errors, such as a lost connection, pass through as they are.
        return e;
    }

    /**
     * doOnNext runs before the value reaches the subscriber, and on the io thread because it comes
     * before any observeOn, so the token is already stored when the caller's onNext runs.
     */
    private static Observable<LoginData> keepToken(Observable<ResponseData<LoginData>> call) {
        return unwrap(call).doOnNext(data -> GlobalData.INSTANCE.setToken(data.getToken()));
    }

    public Observable<InitializeData> initialize(InitializeParam param) {
        return unwrap(api().initialize(param));
    }

    public Observable<CaptchaData> getUserCaptcha() {
        return unwrap(api().getUserCaptcha(empty()));
    }

    /**
     * Answers Object because the payload is not read; only success or error counts.
     */
    public Observable<Object> sendUserSms(String mobile, String captcha, String captchaId) {
        return unwrap(api().sendUserSms(new SendUsSmsParam(mobile, captcha, captchaId)));
    }

    public Observable<LoginData> loginByCode(String mobile, String code) {
        return keepToken(api().loginByCode(new LoginByCodeParam(mobile, code)));
    }

    public Observable<LoginData> loginByPwd(String mobile, String passwd) {
        return keepToken(api().loginByPwd(new LoginByPwdParam(mobile, passwd)));
    }

    /**
     * WeChat login reuses the code-login body with a null mobile.
     */
    public Observable<LoginData> loginByWx(String code) {
        return keepToken(api().loginByWx(new LoginByCodeParam(null, code)));
    }

    /**
     * Binding a phone sends the same mobile-and-code body as code login.
     */
    public Observable<Object> bindPhone(String mobile, String code) {
        return unwrap(api().bindPhone(new LoginByCodeParam(mobile, code)));
    }

    /**
     * oldPasswd is null when LoginViewModel.setPassword calls this.
     */
    public Observable<Object> updatePwd(String passwd, String oldPasswd) {
        return unwrap(api().updatePwd(new UpDatePwdParam(passwd, oldPasswd)));
    }

    /**
     * The provider type is fixed to wechat for both binding and unbinding.
     */
    public Observable<Object> bindThird(String code) {
        return unwrap(api().bindThird(new LoginByThirdParam(code, "wechat")));
    }

    public Observable<Object> unbindWechat(String code) {
        return unwrap(api().unbindWechat(new LoginByThirdParam(code, "wechat")));
    }

    public Observable<UserDetailData> getUserDetail() {
        return unwrap(api().getUserDetail(empty()));
    }

    public Observable<InitializeData> cancelUser() {
        return unwrap(api().userCancel(empty()));
    }

    public Observable<InitializeData> loginOut() {
        return unwrap(api().loginOut(empty()));
    }

    public Observable<ProductData> getProductData() {
        return unwrap(api().getProductData(empty()));
    }

    /**
     * Both order calls differ only in endpoint, channel number and answer type.
     */
    public Observable<WeChatPayData> getWechatAppPay(String code) {
        return unwrap(api().getWechatAppPay(new ProductIDParams(code, CHANNEL_WECHAT)));
    }

    public Observable<AliPayData> getAliPayInfo(String code) {
        return unwrap(api().getAliPayInfo(new ProductIDParams(code, CHANNEL_ALIPAY)));
    }

    public Observable<ArrayList<PlayletData>> getPlayletList() {
        return unwrap(api().getPlayletList(empty()));
    }

    public Observable<ArrayList<PlayletEpData>> getPlayletEpList(int playletId) {
        return unwrap(api().getPlayletEpList(new PlayletEpParam(playletId)));
    }

    /**
     * Sends only the video, with an empty videoUrl; the answer has the same shape.
     */
    public Observable<PlayletPlayParam> playletPlay(String video) {
        return unwrap(api().playletPlay(new PlayletPlayParam(video, "")));
    }
}
