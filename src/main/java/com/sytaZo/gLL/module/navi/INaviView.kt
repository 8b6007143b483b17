/*
 * Declares the callbacks a view implements to receive a navigation list or an error message.
 */
package com.sytaZo.gLL.module.navi

import com.sytaZo.gLL.base.BaseBean
import com.sytaZo.gLL.base.BaseView
import com.sytaZo.gLL.bean.Navi

interface INaviView :BaseView{
    fun getNavi(navi: BaseBean<List<Navi>>)
    fun getNaviError(msg: String)
}
