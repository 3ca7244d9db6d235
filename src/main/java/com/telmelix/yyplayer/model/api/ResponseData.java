/*
 * Holds a reply parsed by Gson into code, msg and data and answers the IResponse checks from code
 * alone. getResultData hands back data only for code 0 and otherwise throws ApiException with msg,
 * so a caller gets either the payload or the message.
 */
package com.telmelix.yyplayer.model.api;

import com.google.gson.annotations.SerializedName;

public class ResponseData<T> implements IResponse<T> {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_EXPIRED_LOGIN = 401;
    public static final int CODE_OTHER_DEVICE = 402;
    public static final int CODE_UNSUPPORTED_AREA = 403;
    public static final int CODE_USER_LOG_OUT = 410;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public String getMsg() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public boolean isExpiredLogin() {
        return code == CODE_EXPIRED_LOGIN;
    }

    @Override
    public boolean isOtherDeviceLogin() {
        return code == CODE_OTHER_DEVICE;
    }

    @Override
    public boolean getUnSupportArea() {
        return code == CODE_UNSUPPORTED_AREA;
    }

    @Override
    public boolean isUserLogOut() {
        return code == CODE_USER_LOG_OUT;
    }

    @Override
    public T getResultData() throws ApiException {
        // Every nonzero code, including 401 and 402, throws here; the specific checks above still
        // tell them apart.
        if (!isSuccess()) {
            throw new ApiException(msg);
        }
        return data;
    }
}
