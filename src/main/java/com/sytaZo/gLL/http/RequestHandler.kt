/*
 * Turns EasyHttp responses into results: requestSucceed parses a 2xx body with one Gson into the
 * requested type, and requestFail returns an HttpException for each failure.
 */
package com.sytaZo.gLL.http

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestHandler
import com.hjq.http.exception.HttpException
import com.sytaZo.gLL.R
import okhttp3.Response
import java.lang.reflect.Type

/**
 * Parses an answer into the listener's type. Failures get R.string.http_network_error when the
 * device has no network, and another message when the server can't be reached or answers badly.
 */
class RequestHandler(private val application: Application) : IRequestHandler {
    private val gson = Gson()

    override fun requestSucceed(api: IRequestApi, response: Response, type: Type): Any {
        // A non-2xx status fails at once without reading the body; a 502 gives a message ending in
        // 502.
        if (!response.isSuccessful) throw HttpException("服务器响应异常：${response.code}")
        val body = response.body?.string()
        return try {
            // Gson gives null for a null or empty body, which falls through to the empty-answer
            // exception below.
            gson.fromJson<Any>(body, type)
        } catch (e: JsonParseException) {
            throw HttpException("数据解析异常", e)
        } ?: throw HttpException("服务器返回为空")
    }

    override fun requestFail(api: IRequestApi, e: Exception): Exception {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no connected active network, the network-error message replaces whatever went
        // wrong, even a parse failure from requestSucceed.
        @Suppress("DEPRECATION")
        if (manager.activeNetworkInfo?.isConnected != true) {
            return HttpException(application.getString(R.string.http_network_error), e)
        }
        // An HttpException made above keeps its own message; any other exception is wrapped with
        // the connection-failure message.
        return e as? HttpException ?: HttpException("服务器连接失败", e)
    }
}
