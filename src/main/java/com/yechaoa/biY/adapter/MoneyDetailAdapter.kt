package com.yechaoa.biY.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytaZo.gLL.R
import com.sytaZo.gLL.bean.MoneyPlanDetailBean

/**
 * The rows of a plan's schedule: each deposit's date and amount.
 */
class MoneyDetailAdapter : BaseQuickAdapter<MoneyPlanDetailBean, BaseViewHolder>(R.layout.item_money_detail) {

    override fun convert(holder: BaseViewHolder, item: MoneyPlanDetailBean) {
        holder.setText(R.id.tv_date, item.date)
        holder.setText(R.id.tv_money, "￥${item.money}")
    }
}
