/*
 * Lists products from the server and opens a tapped one in a web view. Requests go through
 * HomePresenter, which reports back through the IHomeView callbacks. getListFail steps through the
 * base URLs saved under API.API_LIST, so one refresh can retry against several hosts before giving
 * up. The presenter is detached in onDestroy.
 */
package com.sytaZo.gLL.module.home

import android.content.Intent
import com.hjq.http.EasyConfig
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.adapter.ArticleAdapter
import com.sytaZo.gLL.base.BaseBean
import com.sytaZo.gLL.base.BaseFragment
import com.sytaZo.gLL.bean.Article
import com.sytaZo.gLL.bean.UrlBeans
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.http.ReleaseServer
import com.sytaZo.gLL.http.api.ProductListApi
import com.sytaZo.gLL.module.webview.WebViewActivity
import com.sytaZo.gLL.utils.gone
import com.sytaZo.gLL.utils.visible
import com.yechaoa.yutilskt.ToastUtil
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页 Fragment
 */
class HomeFragment : BaseFragment(), IHomeView {

    private lateinit var mHomePresenter: HomePresenter

    private var mobileType = 0
    private var apiList: List<String> = ArrayList()
    private var phone = ""
    // Index into apiList of the host last tried in a failover run; it is reset to 0 on success or
    // when every host has failed.
    private var listIndex = 0
    private val articleAdapter = ArticleAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        // The stored host list, mobile type and phone are read once here and reused for every
        // refresh and retry.
        val urlBeans = Hawk.get<UrlBeans>(API.API_LIST)
        apiList = urlBeans.api

        recycler_view.adapter = articleAdapter

        mobileType = Hawk.get("mobileType")
        phone = Hawk.get("phone")

        swipe_refresh.setOnRefreshListener {
            getData()
        }

        articleAdapter.setOnItemClickListener { _, _, position ->
            val item = articleAdapter.getItem(position)
            startActivity(
                Intent(activity, WebViewActivity::class.java)
                    .putExtra("title", item.productName)
                    .putExtra("url", item.url)
                    .putExtra("id", item.id)
            )
        }
    }

    override fun initData() {
        getData()
    }

    private fun getData() {
        // swipe_refresh is passed along so the presenter can stop the spinner in outcomes that
        // never reach this view.
        mHomePresenter.getHomeList(this, mobileType, phone, swipe_refresh)
    }

    //---------- 请求结果 ----------

    override fun getArticleMoreList(article: BaseBean<Article>) {
    }

    override fun getListSuccess(data: List<ProductListApi.ProductData>) {
        // After this reset, a later failure starts again at apiList[1], whatever host BASE_URL
        // currently holds.
        listIndex = 0
        swipe_refresh.isRefreshing = false
        // An empty result shows no_data_ll and hides the list.
        if (data.isNotEmpty()) {
            articleAdapter.setList(data)
            no_data_ll.gone()
            recycler_view.visible()
        } else {
            no_data_ll.visible()
            recycler_view.gone()
        }
    }

    override fun getListFail() {
        // Failover: each failure moves to the next base URL in apiList. With 3 entries, after the
        // first failure apiList[1] is tried, then apiList[2], then the toast shows and the count
        // starts again for the next refresh.
        listIndex += 1
        if (listIndex < apiList.size) {
            // BASE_URL is switched before the server is reset in EasyConfig, and then the same
            // request is sent again.
            API.BASE_URL = apiList[listIndex]
            EasyConfig.getInstance().setServer(ReleaseServer())
            getData()
        } else {
            listIndex = 0
            swipe_refresh.isRefreshing = false
            ToastUtil.showCenter("网络异常，请稍后再试")
        }
    }

    override fun createPresenter() {
        // mHomePresenter is lateinit, so getData throws if it is called before this has run.
        mHomePresenter = HomePresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's view reference, so later results are not passed to this fragment
        // through homeView.
        mHomePresenter.unSubscribe()
    }


}
