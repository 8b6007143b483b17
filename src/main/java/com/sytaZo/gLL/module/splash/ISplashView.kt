/*
 * Callbacks a splash screen receives when its config request fails or succeeds.
 */
package com.sytaZo.gLL.module.splash

import com.sytaZo.gLL.base.BaseView
import com.sytaZo.gLL.http.api.SpGetConfigApi

interface ISplashView : BaseView {

    fun doFail()

    fun doSuccess(bean: SpGetConfigApi.ConfigBean)

}
