/*
 * Callbacks a screen provides for loading indicators and error-coded responses.
 */
package com.sytaZo.gLL.base

interface BaseView {
    fun showLoading()
    fun hideLoading()
    fun onErrorCode(bean: BaseBean<Any>)
}
