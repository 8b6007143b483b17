/*
 * Lists the saved money plans whose type matches the type passed in the launching intent. The list
 * is rebuilt from App.getPlanList in onResume, so plans added in AddMoneyPlanActivity appear when
 * the user returns. Tapping a row opens MoneyPlanDetailActivity with that plan. The add button
 * starts AddMoneyPlanActivity with the same type.
 */
package com.sytaZo.gLL.module

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.sytaZo.gLL.R
import com.sytaZo.gLL.adapter.MoneyAdapter
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.bean.MoneyPlanBean
import com.sytaZo.gLL.utils.CirCleTextView

import java.util.ArrayList

class PlanActivity : BaseActivity() {

    companion object {
        const val KEY_EXTRA_TYPE = "KEY_EXTRA_TYPE"
    }

    private val planList = ArrayList<MoneyPlanBean>()
    /**
     * When the extra is absent the type defaults to 365. It is internal rather than private and is
     * read only once.
     */
    internal val planType: Int by lazy {
        intent.getIntExtra(KEY_EXTRA_TYPE, 365)
    }

    private val adapter: MoneyAdapter by lazy { MoneyAdapter() }

    override fun createPresenter() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_plan
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_plan_title).text = when (planType) {
            365 -> "365天存钱"
            52 -> "52周存钱"
            12 -> "12月存钱"
            else -> "365天存钱"
        }

        findViewById<RecyclerView>(R.id.recycler_plan).adapter = adapter
        // The adapter keeps this same list instance. refreshData refills it in place and then
        // calls notifyDataSetChanged instead of replacing it.
        adapter.setNewInstance(planList)

        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, MoneyPlanDetailActivity::class.java)
            // The row index maps directly into planList because the adapter shows that same list.
            intent.putExtra(MoneyPlanDetailActivity.KEY_EXTRA_BILL_PLAN, planList[position])
            startActivity(intent)
        }

        val addView = findViewById<CirCleTextView>(R.id.tv_add_plan)
        addView.setOnClickListener {
            // Clicks are blocked for 600 ms so that a double tap cannot start two add screens.
            addView.isClickable = false
            val intent = Intent(this, AddMoneyPlanActivity::class.java)
            intent.putExtra(KEY_EXTRA_TYPE, planType)
            startActivity(intent)
            addView.postDelayed({
                addView.isClickable = true
            }, 600)

        }

        val backView = findViewById<AppCompatImageView>(R.id.ic_title_back)
        backView.setOnClickListener {
            backView.isClickable = false
            finish()
            backView.postDelayed({
                backView.isClickable = true
            }, 600)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun refreshData() {
        // The list is cleared first so that each resume replaces the rows rather than appending
        // duplicates.
        planList.clear()


        val plans = App.getPlanList().filter {
            it.type == planType
        }

        planList.addAll(plans)
        adapter.notifyDataSetChanged()
        // An empty-state label is shown only when no plan of this type exists.
        findViewById<TextView>(R.id.tv_no_plan).visibility =
            if (plans.isEmpty()) View.VISIBLE else View.GONE
    }


}
