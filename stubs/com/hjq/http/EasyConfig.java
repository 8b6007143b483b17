/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry here serves: only the members
 * this app calls, written from its callers. Requests really go out through the configured OkHttpClient.
 */
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

/** The one configuration every request uses: client, server and handler. */
public final class EasyConfig {
    private static EasyConfig instance;

    final OkHttpClient client;
    IRequestServer server;
    IRequestHandler handler;
    boolean logEnabled;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (instance == null) throw new IllegalStateException("EasyConfig.into() has not run");
        return instance;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public void into() {
        instance = this;
    }
}
