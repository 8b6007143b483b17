/*
 * Sends the config request and passes its outcome to the view. Only a failure whose message
 * differs from the http_network_error text calls doFail, which makes the activity try the next
 * host. A matching network error or a server-side rejection just shows a toast and stops there.
 * unSubscribe nulls the view, after which the callbacks do nothing.
 */
package com.sytaZo.gLL.module.splash

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.sytaZo.gLL.R
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.bean.HttpData
import com.sytaZo.gLL.http.api.SpGetConfigApi
import com.yechaoa.yutilskt.ToastUtil

class SplashPresenter(var splashView: ISplashView?) {
    //获取域名配置
    fun getApiConfig(splashActivity: SplashActivity) {
        EasyHttp.get(splashActivity).api(SpGetConfigApi()).request(object :
            HttpCallbackProxy<HttpData<SpGetConfigApi.ConfigBean>>(
                splashActivity
            ) {
            override fun onHttpSuccess(result: HttpData<SpGetConfigApi.ConfigBean>) {
                if (result.isRequestSuccess) {
                    // A successful response with null data reaches neither callback.
                    result.data?.let { splashView?.doSuccess(it) }
                } else {
                    ToastUtil.showCenter(result.msg)
                }
            }

            override fun onHttpFail(e: java.lang.Exception?) {
                if (e?.message == App.context.getString(R.string.http_network_error)) {
                    e?.message?.let { ToastUtil.showCenter(it) }
                } else {
                    splashView?.doFail()
                }
            }
        })
    }

      fun unSubscribe() {
        splashView = null
    }
}
