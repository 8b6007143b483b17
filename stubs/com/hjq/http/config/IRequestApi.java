/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry here serves: only the members
 * this app calls, written from its callers. Requests really go out through the configured OkHttpClient.
 */
package com.hjq.http.config;

/** One request: its path under the server's host; its fields are sent as query parameters. */
public interface IRequestApi {
    String getApi();
}
