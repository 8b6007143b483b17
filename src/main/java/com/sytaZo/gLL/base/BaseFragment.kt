/*
 * Inflates the layout given by getLayoutId, then runs createPresenter, initView and initData in
 * that order across onCreateView and onViewCreated, so initData can rely on views being set up. It
 * shows and hides a loading dialog for BaseView callers, while the error and EasyHttp listener
 * callbacks do nothing unless a subclass overrides them.
 */
package com.sytaZo.gLL.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hjq.http.listener.OnHttpListener
import com.yechaoa.yutilskt.ActivityUtil
import com.yechaoa.yutilskt.YUtils

abstract class BaseFragment : Fragment(), BaseView, OnHttpListener<Any> {
    protected lateinit var mContext: Context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // mContext is the activity on top when the view is made, which is not necessarily the
        // host, and this throws if ActivityUtil tracks none.
        mContext = ActivityUtil.getCurrentActivity()!!
        createPresenter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()
    protected abstract fun initData()
    protected abstract fun createPresenter()

    override fun showLoading() {
        YUtils.showLoading(ActivityUtil.getCurrentActivity()!!, "加载中")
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
