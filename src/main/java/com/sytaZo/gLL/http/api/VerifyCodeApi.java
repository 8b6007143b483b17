package com.sytaZo.gLL.http.api;

import com.hjq.http.config.IRequestApi;

/** Asks the server to send a verification code to the phone. */
public final class VerifyCodeApi implements IRequestApi {
    private String phone;

    @Override
    public String getApi() {
        return "verify_code";
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
