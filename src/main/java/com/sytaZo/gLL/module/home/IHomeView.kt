/*
 * Declares home-screen view callbacks: a product list on success, a further page of articles
 * wrapped in BaseBean, and a failure signal.
 */
package com.sytaZo.gLL.module.home

import com.sytaZo.gLL.base.BaseBean
import com.sytaZo.gLL.base.BaseView
import com.sytaZo.gLL.bean.Article
import com.sytaZo.gLL.http.api.ProductListApi

/**
 * 关键在于,需要扩展BaseView这个接口.需要往接口里面添加什么方法,则在接口里面声明
 */
interface IHomeView : BaseView {
    fun getListSuccess(data: List<ProductListApi.ProductData>)
    fun getArticleMoreList(article: BaseBean<Article>)
    fun getListFail()
}
