package com.sytaZo.gLL.http.api;

import com.hjq.http.config.IRequestApi;

/** The app's configuration: the encrypted domain list, mail, protocol pages and switches. */
public final class SpGetConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return "config";
    }

    public static final class ConfigBean {
        public String BACK_COM;
        public String APP_MAIL;
        public String REGISTER_PROTOCOL;
        public String PRIVACY_PROTOCOL;
        public String IS_SELECT_LOGIN;
        public String IS_CODE_LOGIN;
        public String VIDEOTAPE;
    }
}
