package com.telmelix.yyplayer.ktls

import android.app.Activity

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

fun loginWeChat(activity: Activity) {
    val wxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
    wxapi.registerApp("YOUR_WECHAT_APP_ID")
    val req = SendAuth.Req()
    req.scope = "snsapi_userinfo"
    // This state value comes back in the auth response and can be compared there.
    req.state = "supermaster"
    wxapi.sendReq(req)
}
