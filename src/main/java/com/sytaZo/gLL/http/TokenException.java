/*
 * An HttpException subtype that passes its message, and an optional cause, straight to the
 * superclass.
 */
package com.sytaZo.gLL.http;

import com.hjq.http.exception.HttpException;

public final class TokenException extends HttpException {
    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
