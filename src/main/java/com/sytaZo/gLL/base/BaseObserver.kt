/*
 * Adapts an RxJava observer to onSuccess and a fixed-message onError, showing the view's loading
 * dialog from start until completion or error when isShowDialog is set.
 */
package com.sytaZo.gLL.base

import io.reactivex.observers.DisposableObserver

abstract class BaseObserver<T>(protected var view: BaseView?, private var isShowDialog: Boolean = false) :
    DisposableObserver<T>() {

    override fun onStart() {
        if (view != null && isShowDialog) view!!.showLoading()
    }

    override fun onNext(o: T) {
        onSuccess(o)
    }

    override fun onError(e: Throwable) {
        if (view != null && isShowDialog) view!!.hideLoading()
        // The Throwable is dropped; subclasses only get fixed text meaning "an error occurred".
        onError("出现错误")
    }

    override fun onComplete() {
        if (view != null && isShowDialog) view!!.hideLoading()
    }

    abstract fun onSuccess(t: T)

    abstract fun onError(msg: String)

}
