/*
 * Shows the schedule of deposits for one saving plan, which arrives as an intent extra. initView
 * sets the headings from the plan, then builds one row per deposit from the current date. Each row
 * has the plan's eachMoney and a date that moves one day, one week or one month further on,
 * depending on the plan's type. When the list is complete it is given to the adapter in a single
 * call.
 */
package com.sytaZo.gLL.module

import android.os.Parcelable
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.bean.MoneyPlanBean
import com.sytaZo.gLL.bean.MoneyPlanDetailBean
import com.sytaZo.gLL.utils.d2short
import com.yechaoa.biY.adapter.MoneyDetailAdapter

import java.util.ArrayList
import java.util.Calendar

/**
 * <pre>
 *     desc  : 存钱计划明细
 * </pre>
 */
class MoneyPlanDetailActivity : BaseActivity() {

    companion object {
        const val KEY_EXTRA_BILL_PLAN = "KEY_EXTRA_BILL_PLAN"
    }

    /**
     * Null when the extra is absent or is not a MoneyPlanBean. In that case the title falls back
     * to the 365-day text and no rows are built.
     */
    private val planBean: MoneyPlanBean? by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_EXTRA_BILL_PLAN) as? MoneyPlanBean
    }

    private val planList = ArrayList<MoneyPlanDetailBean>()
    private val adapter: MoneyDetailAdapter by lazy { MoneyDetailAdapter() }

    override fun createPresenter() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_money_plan_detail
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_money_title).text = when (planBean?.type) {
            365 -> "365天存钱"
            52 -> "52周存钱"
            12 -> "12月存钱"
            else -> "365天存钱"
        }

        val backView = findViewById<AppCompatImageView>(R.id.ic_title_back)
        backView.setOnClickListener {
            // The button stays disabled for 600 ms so that repeated taps during finish are
            // ignored.
            backView.isClickable = false
            finish()
            backView.postDelayed({
                backView.isClickable = true
            }, 600)
        }

        findViewById<RecyclerView>(R.id.recycler_plan_detail).adapter = adapter

        findViewById<TextView>(R.id.tv_plan_title).text = '¥' + planBean?.totalMoney.toString()

        findViewById<TextView>(R.id.tv_plan_money).text =
            "已存入￥" + planBean?.eachMoney.toString()

        val today = Calendar.getInstance()

        // This when has no else branch. Any type other than 365, 52 or 12, including a null plan,
        // leaves planList empty.
        when (planBean?.type) {
            365 -> {
                // One row a deposit: 365 rows, the first dated tomorrow. The 52 and 12 branches
                // likewise give 52 and 12 rows.
                for (i in 0 until 365) {
                    with(MoneyPlanDetailBean()) {
                        money = planBean?.eachMoney ?: 0
                        // Calendar is lenient by default, so going past the last day of the year
                        // rolls over. For example, on Dec 31 the value becomes day 366, which
                        // normalizes to Jan 1 of the next year.
                        today[Calendar.DAY_OF_YEAR] = today[Calendar.DAY_OF_YEAR] + 1
                        date = today.time.d2short() ?: ""
                        planList.add(this)
                    }

                }
            }
            52 -> {
                for (i in 0 until 52) {
                    with(MoneyPlanDetailBean()) {
                        money = planBean?.eachMoney ?: 0
                        // Each step adds 7 days, so the first of the 52 rows is dated one week
                        // from today.
                        today[Calendar.DAY_OF_YEAR] = today[Calendar.DAY_OF_YEAR] + 7
                        date = today.time.d2short() ?: ""
                        planList.add(this)
                    }
                }
            }
            12 -> {
                for (i in 0 until 12) {
                    with(MoneyPlanDetailBean()) {
                        money = planBean?.eachMoney ?: 0
                        // Setting MONTH to 12 normalizes to January of the following year, so a
                        // plan started in December keeps counting forward.
                        today[Calendar.MONTH] = today[Calendar.MONTH] + 1
                        date = today.time.d2short() ?: ""
                        planList.add(this)
                    }
                }
            }

        }
        // This runs only after the loop has finished, so the adapter receives the complete
        // schedule at once.
        adapter.setNewInstance(planList)
    }

}
