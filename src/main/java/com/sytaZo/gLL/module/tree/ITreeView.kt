/*
 * Declares the callbacks a product list screen gets from its presenter.
 */
package com.sytaZo.gLL.module.tree

import com.sytaZo.gLL.base.BaseView
import com.sytaZo.gLL.http.api.ProductListApi

interface ITreeView : BaseView {

    fun getTreeSuccess(data: List<ProductListApi.ProductData>)

    fun getTreeFail()

}
