/*
 * Holds an optional contact string; also the answer type of the account cancel and logout
 * requests.
 */
package com.telmelix.yyplayer.model.entity.response

data class InitializeData(
    var contact: String? = null,
)
