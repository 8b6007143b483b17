/*
 * Fetches the product list with EasyHttp, bound to the fragment's lifecycle, and passes the
 * results to the view it was built with. Errors reported by the server, and the network-error
 * message, end the refresh here and show a toast. Any other failure goes to the view's getTreeFail
 * so it can try another server. After unSubscribe, replies reach no view.
 */
package com.sytaZo.gLL.module.tree

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallbackProxy
import com.sytaZo.gLL.R
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.bean.HttpData
import com.sytaZo.gLL.http.api.ProductListApi
import com.yechaoa.yutilskt.ToastUtil

class TreePresenter(treeView: ITreeView) {

    /**
     * Nullable so unSubscribe can clear it, which is why every call goes through ?.
     */
    var treeView: ITreeView? = treeView

    fun getTreeList(
        treeFragment: TreeFragment,
        mobileType: Int,
        phone: String,
        swipe_refresh: SwipeRefreshLayout
    ) {
        EasyHttp.get(treeFragment)
            .api(
                ProductListApi()
                    .setMobileType(mobileType)
                    .setPhone(phone)
            )
            .request(object : HttpCallbackProxy<HttpData<List<ProductListApi.ProductData>?>>(treeFragment) {
                override fun onHttpSuccess(result: HttpData<List<ProductListApi.ProductData>?>) {
                    if (result.isRequestSuccess) {
                        // With null data neither view callback is made; the refresh still ends.
                        result.data?.let {
                            treeView?.getTreeSuccess(it)
                        }
                        if (result.data == null) swipe_refresh.isRefreshing = false
                    } else {
                        swipe_refresh.isRefreshing = false
                        ToastUtil.showCenter(result.msg)
                    }
                }

                override fun onHttpFail(e: Exception?) {
                    // This matches the exact message text against the string resource. Only that
                    // text counts as no network; every other exception triggers a server switch.
                    if (e?.message == App.context.getString(R.string.http_network_error)) {
                        swipe_refresh.isRefreshing = false
                        e?.message?.let { ToastUtil.showCenter(it) }
                    } else {
                        treeView?.getTreeFail()
                    }
                }
            })
    }

    fun unSubscribe() {
        treeView = null
    }

}
