/*
 * Shows the user's saving plans with running totals and opens plan screens. Each onResume reloads
 * the plans from App into planList, refreshes the adapter and recomputes both totals. initView
 * hands the adapter that same list once, so item clicks can index planList by adapter position.
 */
package com.sytaZo.gLL.module.home

import android.content.Intent
import androidx.core.view.isVisible
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.adapter.MoneyAdapter
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.base.BaseFragment
import com.sytaZo.gLL.bean.MoneyPlanBean
import com.sytaZo.gLL.module.MoneyPlanDetailActivity
import com.sytaZo.gLL.module.PlanActivity
import kotlinx.android.synthetic.main.fragment_home_e.*

/**
 * 账单 Fragment
 */
class HomeEFragment : BaseFragment() {

    // Backing list for the adapter; it is cleared and refilled in place rather than replaced,
    // because initView gave this instance to the adapter.
    private val planList: ArrayList<MoneyPlanBean> = ArrayList()

    private val adapter by lazy { MoneyAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_e
    }

    override fun initView() {


        recycler_home_plan.adapter = adapter

        adapter.setNewInstance(planList)

        tv_user_phone.text = Hawk.get("phone")

        adapter.setOnItemClickListener { _, _, position ->

            val intent = Intent(requireActivity(), MoneyPlanDetailActivity::class.java)

            // position indexes planList directly, which holds because the adapter shows this same
            // list.
            intent.putExtra(MoneyPlanDetailActivity.KEY_EXTRA_BILL_PLAN, planList[position])

            startActivity(intent)


        }

        layout_money_365.setOnClickListener {
            // Clicks are turned off for 600 ms after a tap so a quick double tap does not start
            // PlanActivity twice; the other two layouts repeat this pattern with their own type
            // value.
            layout_money_365.isClickable = false

            val intent = Intent(requireActivity(), PlanActivity::class.java)
            intent.putExtra(PlanActivity.KEY_EXTRA_TYPE, 365)
            startActivity(intent)

            layout_money_365.postDelayed({ layout_money_365.isClickable = true }, 600)


        }

        layout_money_52.setOnClickListener {
            layout_money_52.isClickable = false

            val intent = Intent(requireActivity(), PlanActivity::class.java)
            intent.putExtra(PlanActivity.KEY_EXTRA_TYPE, 52)
            startActivity(intent)

            layout_money_52.postDelayed({ layout_money_52.isClickable = true }, 600)


        }


        layout_money_12.setOnClickListener {
            layout_money_12.isClickable = false

            val intent = Intent(requireActivity(), PlanActivity::class.java)
            intent.putExtra(PlanActivity.KEY_EXTRA_TYPE, 12)
            startActivity(intent)

            layout_money_12.postDelayed({ layout_money_12.isClickable = true }, 600)


        }


    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        planList.clear()

        val list = App.getPlanList()

        planList.addAll(list)

        adapter.notifyDataSetChanged()

        // With two plans of totalMoney 100 and 200 and eachMoney 5 and 10, the labels show 300 and
        // 15.
        var planAllMoney = 0
        var savedMoney = 0
        for (bean in list) {
            planAllMoney += bean.totalMoney
            savedMoney += bean.eachMoney
        }

        tv_plan_money.text = planAllMoney.toString()
        tv_saved_money.text = savedMoney.toString()

        // The empty-state view shows only when no plans exist.
        tv_home_no_plan.isVisible = (list.size == 0)


    }

    override fun createPresenter() {

    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
