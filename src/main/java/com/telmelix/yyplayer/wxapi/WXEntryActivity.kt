/*
 * Receives WeChat SDK callbacks by passing its intent to IWXAPI, which calls back onReq or onResp.
 * A successful SendAuth response is posted on RxBus as BusEvent type 3 carrying the auth code.
 * Every other response and every request just closes the activity. The class is open so a subclass
 * can reuse the intent handling and override onResp.
 */
package com.telmelix.yyplayer.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorlario.lamaiads.database.LamaiSettings
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import rxbus.RxBus
import rxbus.BusEvent

/**
 * WeChat's callback entry for login authorisation: the auth code goes out as event type 3.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, LamaiSettings.wechatAppId, false)
        // Closes at once when the intent is not one the API handles.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one before it is handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.post(BusEvent(3, resp.code))
        }
        finish()
    }
}
