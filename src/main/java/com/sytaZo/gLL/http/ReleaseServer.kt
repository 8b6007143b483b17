package com.sytaZo.gLL.http

import com.hjq.http.config.IRequestServer

/**
 * The server requests go to: the domain API.BASE_URL names when it is made.
 */
class ReleaseServer : IRequestServer {
    private val host = API.BASE_URL

    override fun getHost() = host
}
