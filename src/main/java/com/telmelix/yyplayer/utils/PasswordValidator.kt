/*
 * Accepts only ASCII letters and digits; an empty string passes, because all is true on an empty
 * string.
 */
package com.telmelix.yyplayer.utils

object PasswordValidator {
    /**
     * 密码只能由字母和数字组成，长度由调用方判断
     */
    fun isValid(s: String): Boolean {
        return s.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }
    }
}
