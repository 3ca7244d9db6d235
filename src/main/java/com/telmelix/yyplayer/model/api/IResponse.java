package com.telmelix.yyplayer.model.api;

/**
 * 该接口定义的是Retrofit解析过后的Response
 * @param <T> 返回数据的类型
 */
public interface IResponse<T>  {

    /**
     * 请求是否成功
     * @return true:服务端成功返回用户请求的数据
     */
    boolean isSuccess();

    /**
     *  登录是否已过期
     * @return 登录过期状态
     */
    boolean isExpiredLogin();

    /**
     *  当前异地登录
     * @return 异地登录状态
     */
    boolean isOtherDeviceLogin();

    /**
     * 不支持的地区
     * @return  true : 当前地区不支持
     */
    boolean getUnSupportArea();

    /**
     * 用户注销状态
     * @return  注销状态
     */
    boolean isUserLogOut();

    /**
     * 返回结果的数据
     * @return 结果数据
     * @throws ApiException 获取数据失败时抛出
     */
    T getResultData() throws ApiException;

}
