package com.sytaZo.gLL.http

import com.sytaZo.gLL.R
import com.sytaZo.gLL.app.App

object API {
    /** The built-in domain list: the setting R.string.api_domains, comma-separated. */
    var localApiList: List<String> = App.context.getString(R.string.api_domains).split(",")

    /** The domain requests go to; a screen moves it on to the next one when a request fails. */
    var BASE_URL: String = localApiList[0]

    // Hawk keys
    const val API_LIST = "API_LIST"
    const val SHOW_DIALOG = "SHOW_DIALOG"
    const val ZCXY = "ZCXY"
    const val YSXY = "YSXY"
    const val IS_SELECT_LOGIN = "IS_SELECT_LOGIN"
    const val IS_CODE_LOGIN = "IS_CODE_LOGIN"
    const val VIDEOTAPE = "VIDEOTAPE"

    /** AES key of the domain list in the config's BACK_COM. */
    const val KEY = "sytaZoGLL2024Key"
}
