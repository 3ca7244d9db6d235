/*
 * Tests whether a privacy media item is currently selected by returning its isSelect flag.
 */
package com.telmelix.yyplayer.view.page.picture.privacy

import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData

private object DeleteSelectPredicate : (PrivacyMediaData) -> Boolean {
    override fun invoke(item: PrivacyMediaData): Boolean {
        return item.isSelect
    }
}
