/*
 * Adds fixed identity headers and a freshly signed GP-Req-Token header to each request passing
 * through this OkHttp interceptor, then hands the rebuilt request on down the chain. The token
 * depends on the request's own URL and method and on the current second, so it is computed anew
 * inside every intercept call.
 */
package com.sytaZo.gLL.http.interceptor

import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.utils.Md5Utils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder: Request.Builder =
            originalRequest.newBuilder()
                .addHeader("packageName", "com.sytaZo.iHpm.TSOe.gLL")
                .addHeader("packageType", "xmi")
                .addHeader("GP-Req-Token", getGPToken(originalRequest))
                .addHeader("Content-Encoding", "gzip")
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    // Token is "<seconds>|md5(salt + seconds + path + method)", the path taken relative to BASE_URL without query.
    private fun getGPToken(request: Request): String {
        // Whole seconds, not milliseconds, so the same value appears both in front of the pipe and
        // inside the hash.
        val timestamp = System.currentTimeMillis() / 1000
        var url: String = request.url.toString().replace(API.BASE_URL, "")
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"))
        }
        val text =
            "YOUR_TOKEN_SALT" + timestamp + (if (!url.startsWith("/")) "/$url" else url) + request.method
        return timestamp.toString() + "|" + Md5Utils.getmd5(text)
    }
}
