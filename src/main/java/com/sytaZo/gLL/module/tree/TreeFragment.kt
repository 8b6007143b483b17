/*
 * Lists products in a swipe-to-refresh RecyclerView and opens a tapped product in WebViewActivity.
 * initView reads the server list, mobile type and phone from Hawk. getData passes these values to
 * TreePresenter. initData makes the first request, and each pull to refresh repeats it. The
 * presenter answers through getTreeSuccess or getTreeFail. A failure switches API.BASE_URL to the
 * next stored server and retries until the list is used up, with listIndex holding the current
 * position.
 */
package com.sytaZo.gLL.module.tree

import android.content.Intent
import com.hjq.http.EasyConfig
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.adapter.ArticleAdapter
import com.sytaZo.gLL.base.BaseFragment
import com.sytaZo.gLL.bean.UrlBeans
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.http.ReleaseServer
import com.sytaZo.gLL.http.api.ProductListApi
import com.sytaZo.gLL.module.webview.WebViewActivity
import com.sytaZo.gLL.utils.gone
import com.sytaZo.gLL.utils.visible
import com.yechaoa.yutilskt.ToastUtil
import kotlinx.android.synthetic.main.fragment_tree.*

class TreeFragment : BaseFragment(), ITreeView {

    private lateinit var mTreePresenter: TreePresenter

    // Index into apiList of the server the last request went to.
    private var listIndex = 0

    private var apiList: List<String> = ArrayList()

    override fun createPresenter() {
        mTreePresenter = TreePresenter(this)
    }

    private var mobileType: Int = 0

    private var phone: String = ""

    // Created with the fragment but only attached to the RecyclerView in initView.
    private val treeAdapter = ArticleAdapter()

    override fun initView() {
        apiList = Hawk.get<UrlBeans>(API.API_LIST).api
        recycler_view.adapter = treeAdapter
        mobileType = Hawk.get<Number>("mobileType").toInt()
        phone = Hawk.get<String>("phone")
        swipe_refresh.setOnRefreshListener {
            getData()
        }
        // The product name, url and id are passed as the extras title, url and id.
        treeAdapter.setOnItemClickListener { _, _, position ->
            treeAdapter.getItem(position).let {
                startActivity(
                    Intent(activity, WebViewActivity::class.java)
                        .putExtra("title", it.productName)
                        .putExtra("url", it.url)
                        .putExtra("id", it.id)
                )
            }
        }
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        // The fragment goes in for EasyHttp's lifecycle binding, and the layout goes in so the
        // presenter can stop the spinner itself.
        mTreePresenter.getTreeList(this, mobileType, phone, swipe_refresh)
    }

    override fun getTreeSuccess(data: List<ProductListApi.ProductData>) {
        // BASE_URL stays on the server that answered, so after a success at index 2 a later
        // failure still moves to index 1 first.
        listIndex = 0
        swipe_refresh.isRefreshing = false
        if (data.isNotEmpty()) {
            no_data_ll.gone()
            recycler_view.visible()
            treeAdapter.setList(data)
        } else {
            no_data_ll.visible()
            recycler_view.gone()
        }
    }

    override fun getTreeFail() {
        // Moves to the next URL and retries. With 3 URLs, failures at index 0 and 1 retry, and a
        // failure at index 2 shows the toast and starts the count again for the next refresh.
        if (++listIndex < apiList.size) {
            API.BASE_URL = apiList[listIndex]
            EasyConfig.getInstance().setServer(ReleaseServer())
            getData()
        } else {
            listIndex = 0
            swipe_refresh.isRefreshing = false
            ToastUtil.showCenter("网络异常，请稍后再试")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tree
    }

    override fun onDestroy() {
        super.onDestroy()
        mTreePresenter.unSubscribe()
    }

}
