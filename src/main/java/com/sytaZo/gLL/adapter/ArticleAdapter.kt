/*
 * Binds each ProductListApi.ProductData to an item_article row. Amount, name, term in months,
 * annual-rate tag and rounded logo come from the item, while the applicant count is drawn at
 * random on each bind.
 */
package com.sytaZo.gLL.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytaZo.gLL.R
import com.sytaZo.gLL.http.api.ProductListApi
import com.sytaZo.gLL.utils.addComma
import com.sytaZo.gLL.utils.loadRoundUrl
import java.util.Random

class ArticleAdapter : BaseQuickAdapter<ProductListApi.ProductData, BaseViewHolder>(R.layout.item_article) {

    override fun convert(holder: BaseViewHolder, item: ProductListApi.ProductData) {
        holder.setText(R.id.money_number_tv, addComma("${item.maxAmount}"))
        holder.setText(R.id.product_name_tv, item.productName)
        holder.setText(R.id.date_tv, "周期：${item.des}个月")
        // nextInt(5000) gives 0 to 4999, so the count runs from 35000 to 39999 and changes
        // whenever the row is rebound.
        holder.setText(R.id.tv_people, "${Random().nextInt(5000) + 35000}人已申请")
        holder.setText(R.id.tag_tv, "年利率：${item.tag}")

        loadRoundUrl(holder.getView<ImageView>(R.id.product_img), item.productLogo, context)

    }
}
