/*
 * Fills each item_home_plan row from a MoneyPlanBean, showing the title, the total prefixed with ￥
 * and the saved amount labelled as already deposited.
 */
package com.sytaZo.gLL.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytaZo.gLL.R
import com.sytaZo.gLL.bean.MoneyPlanBean

class MoneyAdapter :
    BaseQuickAdapter<MoneyPlanBean, BaseViewHolder>(R.layout.item_home_plan) {
    override fun convert(helper: BaseViewHolder, item: MoneyPlanBean) {
        helper.setText(com.sytaZo.iHpm.TSOe.gLL.R.id.tv_plan_title,item.title)
        helper.setText(com.sytaZo.iHpm.TSOe.gLL.R.id.tv_total_money,"￥" + item.totalMoney)
        helper.setText(com.sytaZo.iHpm.TSOe.gLL.R.id.tv_plan_money,"已存入￥" + item.eachMoney)
    }
}
