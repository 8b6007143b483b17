/*
 * Base screen: onCreate runs the three abstract steps in a fixed order, the BaseView loading calls
 * drive one YUtils indicator, and the HTTP and error-code callbacks stay empty unless a subclass
 * overrides them.
 */
package com.sytaZo.gLL.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hjq.http.listener.OnHttpListener
import com.yechaoa.yutilskt.YUtils

/**
 * Every screen: its layout is set, then its presenter made, then its views bound, all in onCreate.
 */
abstract class BaseActivity : AppCompatActivity(), BaseView, OnHttpListener<Any> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because subclasses look up their views in it
        // there.
        setContentView(getLayoutId())
        createPresenter()
        initView()
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun createPresenter()
    protected abstract fun initView()

    override fun showLoading() {
        YUtils.showLoading(this, "加载中")
    }

    override fun hideLoading() {
        YUtils.hideLoading()
    }

    override fun onErrorCode(bean: BaseBean<Any>) {
    }

    override fun onHttpSuccess(result: Any) {
    }

    override fun onHttpFail(e: Exception) {
    }
}
