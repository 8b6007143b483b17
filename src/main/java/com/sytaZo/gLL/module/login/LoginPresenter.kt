/*
 * Drives the login screen's two network requests through EasyHttp: one asks for a verification
 * code and the other logs in with it. Each result is reported back to the held view. A successful
 * server response passes the view either the login bean or a code-sent signal. A non-success
 * response hides loading and toasts the server's message. A failure whose message equals the
 * network-error string only hides loading and toasts that message, while any other failure goes to
 * the view's failure callback.
 */
package com.sytaZo.gLL.module.login

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.sytaZo.gLL.R
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.bean.HttpData
import com.sytaZo.gLL.http.api.LoginApi
import com.sytaZo.gLL.http.api.VerifyCodeApi
import com.yechaoa.yutilskt.ToastUtil
import com.yechaoa.yutilskt.YUtils

class LoginPresenter(loginView: ILoginView?) {

    var loginView: ILoginView? = loginView

    fun loginAccount(
        loginActivity: LoginActivity,
        mobile: String,
        code: String,
        oaidStr: String
    ) {
        YUtils.closeSoftKeyboard()
        // The activity goes both to EasyHttp.get and to the callback proxy, and the channel is
        // always sent as "0".
        EasyHttp.get(loginActivity)
            .api(
                LoginApi()
                    .setPhone(mobile)
                    .setCode(code)
                    .setOaid(oaidStr)
                    .setChannels("0")
            )
            .request(object : HttpCallbackProxy<HttpData<LoginApi.LoginBean>>(loginActivity) {
                override fun onHttpSuccess(result: HttpData<LoginApi.LoginBean>) {
                    if (result.isRequestSuccess) {
                        // A successful response whose data is null shows nothing and leaves
                        // loading visible.
                        result.data?.let {
                            loginView?.showLoginSuccess(it)
                        }
                    } else {
                        loginView?.hideLoading()
                        ToastUtil.showCenter(result.msg)
                    }
                }

                override fun onHttpFail(e: Exception?) {
                    // The argument is non-null, so a null exception or null message never matches
                    // and falls through to showLoginFailed.
                    if (e?.message.equals(App.context.getString(R.string.http_network_error))) {
                        loginView?.hideLoading()
                        e?.message?.let { ToastUtil.showCenter(it) }
                    } else {
                        loginView?.showLoginFailed()
                    }
                }

            })
    }

    fun getAccountCode(loginActivity: LoginActivity, mobile: String) {
        EasyHttp.get(loginActivity)
            .api(VerifyCodeApi().setPhone(mobile))
            .request(object : HttpCallbackProxy<HttpData<Any>>(loginActivity) {
                override fun onHttpSuccess(result: HttpData<Any>) {
                    if (result.isRequestSuccess) {
                        loginView?.showCodeSuccess()
                    } else {
                        loginView?.hideLoading()
                        ToastUtil.showCenter(result.msg)
                    }
                }

                override fun onHttpFail(e: Exception?) {
                    if (e?.message.equals(App.context.getString(R.string.http_network_error))) {
                        loginView?.hideLoading()
                        e?.message?.let { ToastUtil.showCenter(it) }
                    } else {
                        loginView?.showCodeFailed()
                    }
                }

            })
    }

    /**
     * After this, pending callbacks do nothing, because every view call here is null-safe.
     */
    fun unSubscribe() {
        loginView = null
    }
}
