/*
 * Carries the msg of a ResponseData whose code is not success.
 */
package com.telmelix.yyplayer.model.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
