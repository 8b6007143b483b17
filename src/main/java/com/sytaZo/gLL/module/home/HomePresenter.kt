/*
 * Fetches the home product list and turns each outcome into a call on IHomeView or a direct change
 * to the refresh spinner. A successful reply with data goes to getListSuccess. A successful reply
 * without data only stops the spinner. A reply not flagged as successful also shows the server
 * message. A transport failure either ends with a toast, when its message matches the app's
 * network-error string, or goes to getListFail so the view can try another host. collect and
 * unCollect send requests without updating any view.
 */
package com.sytaZo.gLL.module.home

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.sytaZo.gLL.R
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.base.BaseBean
import com.sytaZo.gLL.bean.HttpData
import com.sytaZo.gLL.http.RetrofitService
import com.sytaZo.gLL.http.api.ProductListApi
import com.yechaoa.yutilskt.LogUtil
import com.yechaoa.yutilskt.ToastUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 首页 Presenter
 */
class HomePresenter(var homeView: IHomeView?) {

    fun getHomeList(
        homeFragment: HomeFragment,
        mobileType: Int,
        phone:String,
        swipe_refresh: SwipeRefreshLayout
    ) {
        EasyHttp.get(homeFragment).api(
            ProductListApi()
            .setMobileType(mobileType)
            .setPhone(phone)
        ).request(object : HttpCallbackProxy<HttpData<List<ProductListApi.ProductData>>>(homeFragment) {
            override fun onHttpSuccess(result: HttpData<List<ProductListApi.ProductData>>) {
                // A reply not flagged as successful shows result.msg instead of reaching the view.
                if (result.isRequestSuccess) {
                    val data = result.data
                    if (data != null) {
                        homeView?.getListSuccess(data)
                    } else {
                        swipe_refresh.isRefreshing = false
                    }
                } else {
                    swipe_refresh.isRefreshing = false
                    ToastUtil.showCenter(result.msg)
                }
            }

            override fun onHttpFail(throwable: Exception?) {
                // The safe-call equals treats a null exception or a null message as a mismatch, so
                // those cases go to getListFail.
                if (throwable?.message.equals(App.context.getString(R.string.http_network_error))) {
                    swipe_refresh.isRefreshing = false
                    throwable?.message?.let { ToastUtil.showCenter(it) }
                } else {
                    // All other failures go to the view, where HomeFragment moves to its next base
                    // URL.
                    homeView?.getListFail()
                }
            }
        })
    }

    fun getBanner() {

    }

    /**
     * 文章列表
     */
    fun getArticleMoreList(page: Int) {
    }

    //---------- 申请 取消收藏 ----------

    fun collect(id: Int) {
        // Work runs on the io scheduler and results come back on the main thread; onNext ignores
        // the reply, so only errors leave a trace in the log.
        RetrofitService.apiService.collect(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<String>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: BaseBean<String>) {

                    }

                    override fun onError(e: Throwable) {
                        LogUtil.i("onError")
                    }
                })
    }

    fun unCollect(id: Int) {
        RetrofitService.apiService.unCollect(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseBean<String>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: BaseBean<String>) {
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.i("onError")
                    }
                })
    }

    fun unSubscribe() {
        // After this, callbacks that go through homeView do nothing, though the spinner updates in
        // getHomeList still reach swipe_refresh.
        homeView = null
    }
}
