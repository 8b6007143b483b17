/*
 * EasyHttp request object for the login path, filled through chained setters; LoginBean is the
 * shape of the account data in the answer.
 */
package com.sytaZo.gLL.http.api;

import com.hjq.http.config.IRequestApi;

/** Logs in with phone and verification code; the answer names the account's mobileType. */
public final class LoginApi implements IRequestApi {
    private String phone;
    private String code;
    private String oaid;
    private String channels;

    @Override
    public String getApi() {
        return "login";
    }

    /**
     * Each setter returns this so the four can be chained; a field that is never set stays null.
     */
    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    public LoginApi setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public LoginApi setChannels(String channels) {
        this.channels = channels;
        return this;
    }

    /**
     * Gson fills these public fields by matching the JSON keys to their names.
     */
    public static final class LoginBean {
        public String phone;
        public int mobileType;
    }
}
