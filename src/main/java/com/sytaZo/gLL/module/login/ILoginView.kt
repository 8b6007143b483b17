/*
 * Declares the login view's callbacks for login and verification-code requests, each with a
 * success and a failure case.
 */
package com.sytaZo.gLL.module.login

import com.sytaZo.gLL.base.BaseView
import com.sytaZo.gLL.http.api.LoginApi

/**
 * 登陆界面的View的接口
 */
interface ILoginView : BaseView {
    fun showLoginSuccess(loginBean: LoginApi.LoginBean)
    fun showLoginFailed()
    fun showCodeSuccess()
    fun showCodeFailed()
}
