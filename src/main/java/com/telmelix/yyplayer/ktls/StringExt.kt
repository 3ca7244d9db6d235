package com.telmelix.yyplayer.ktls

import com.telmelix.yyplayer.utils.PasswordValidator

/**
 * Requires 8 to 32 characters inclusive, and PasswordValidator must also accept the string.
 */
fun String.isPasswordValid(): Boolean {
    return (this.length >= 8 && this.length <= 32) && PasswordValidator.isValid(this)
}

fun String.removeSpaces(): String {
    return this.replace(" ", "")
}
