/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry here serves: only the members
 * this app calls, written from its callers. Requests really go out through the configured OkHttpClient.
 */
package com.hjq.http.config;

/** Where requests go: the host that every api path is appended to. */
public interface IRequestServer {
    String getHost();
}
