package com.telmelix.yyplayer.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import rxbus.RxBus
import rxbus.BusEvent

/**
 * WeChat's callback entry for payments: a completed payment goes out as event type 5, which
 * PayActivity then confirms with the server.
 */
class WXPayEntryActivity : WXEntryActivity() {
    override fun onResp(resp: BaseResp) {
        if (resp is PayResp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.post(BusEvent(5, resp.errCode))
        }
        finish()
    }
}
