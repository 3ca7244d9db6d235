/*
 * Account detail reloaded after logins, account changes and payments, then stored through
 * GlobalData.putJsonData; thirds lists bound providers.
 */
package com.telmelix.yyplayer.model.entity.response

data class UserDetailData(
    var nickname: String? = null,
    var mobile: String? = null,
    var hasPasswd: Int = 0,
    var thirds: List<Third>? = null,
    var expiredAt: Long = 0L,
) {
    data class Third(
        var type: String? = null,
        var nickname: String? = null,
    )
}
