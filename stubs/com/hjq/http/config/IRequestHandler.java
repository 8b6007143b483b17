/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry here serves: only the members
 * this app calls, written from its callers. Requests really go out through the configured OkHttpClient.
 */
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/** Turns a server answer into the listener's result type, and a failure into the exception it gets. */
public interface IRequestHandler {
    Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception;

    Exception requestFail(IRequestApi api, Exception e);
}
