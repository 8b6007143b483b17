/*
 * Lets the user create a savings plan whose type comes from an intent extra and serves both as the
 * title key and as the multiplier for the total. A date picker, built on the first tap, fills the
 * start date and an end date one year later, and the amount field drives a live total preview. On
 * confirm, four fields are checked for being non-empty, a MoneyPlanBean is built from them and
 * passed to App.addPlan, an event is posted and the screen closes.
 */
package com.sytaZo.gLL.module

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.sytaZo.gLL.R
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.bean.MoneyPlanBean
import com.sytaZo.gLL.utils.CirCleTextView
import com.sytaZo.gLL.utils.ExamineEvent
import com.sytaZo.gLL.utils.d2short
import com.sytaZo.gLL.utils.postEvent
import com.yechaoa.yutilskt.show
import java.util.Calendar

// Disables the view for [millis] after each click so repeated taps are ignored.
private inline fun View.setOnSingleClickListener(millis: Long = 600, crossinline action: () -> Unit) {
    setOnClickListener {
        // Clicks are blocked before the action runs, so a second tap during the delay is dropped
        // even when the action finishes the activity.
        isClickable = false
        action()
        postDelayed({ isClickable = true }, millis)
    }
}

class AddMoneyPlanActivity : BaseActivity() {
    /**
     * Lazy, so the intent is read on first use in initView rather than at construction; a missing
     * extra means 365.
     */
    private val planType: Int by lazy {
        intent.getIntExtra(KEY_EXTRA_TYPE, 365)
    }

    companion object {
        const val KEY_EXTRA_TYPE = "KEY_EXTRA_TYPE"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_money_type
    }

    override fun createPresenter() {

    }

    override fun initView() {
        // Any type other than 365 or 12 gets the 52-week title, while totals still multiply by the
        // raw type.
        findViewById<TextView>(R.id.title_tv).text = when (planType) {
            365 -> "365天存钱"
            12 -> "12月存钱"
            else -> "52周存钱"
        }
        findViewById<ImageView>(R.id.back_image).setImageResource(R.mipmap.ic_arrow_back)
        findViewById<ImageView>(R.id.back_image).setOnSingleClickListener {
            finish()
        }
        setTitleColor(ContextCompat.getColor(this, R.color.black))

        findViewById<TextView>(R.id.tv_plan_start).setOnSingleClickListener {
            // The picker is built once and kept in startDatePicker, so later taps reuse it with
            // its last selection.
            if (startDatePicker == null) {
                startDatePicker = TimePickerBuilder(
                    this,
                    OnTimeSelectListener { date, v ->
                        findViewById<TextView>(R.id.tv_plan_start).text =
                            date.d2short()
                        val endDate = Calendar.getInstance()
                        endDate.time = date
                        // The end is the same day and month of the following year.
                        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1)
                        findViewById<TextView>(R.id.tv_plan_end).text =
                            endDate.time.d2short()
                    })
                    .setLayoutRes(R.layout.layout_date_select, CustomListener { v ->
                        v.findViewById<View>(R.id.tv_birth_cancel).setOnSingleClickListener {
                            startDatePicker?.dismiss()
                        }
                        v.findViewById<View>(R.id.tv_birth_confirm).setOnSingleClickListener {
                            startDatePicker?.returnData()
                            startDatePicker?.dismiss()
                        }

                    }).build()
            }
            startDatePicker?.show()
        }
        findViewById<CirCleTextView>(R.id.tv_add_confirm).setOnSingleClickListener {
            // Inside apply, this is the trimmed string, so the activity is named explicitly for
            // show; each labeled return leaves only the click lambda, and nothing is saved.
            findViewById<EditText>(R.id.et_plan_title).text.toString().trim().apply {
                if (this.isEmpty()) {
                    this@AddMoneyPlanActivity.show("请完善计划名称")
                    return@setOnSingleClickListener
                }
            }
            findViewById<TextView>(R.id.tv_plan_start).text.toString().trim().apply {
                if (this.isEmpty()) {
                    this@AddMoneyPlanActivity.show("请完善开始时间")
                    return@setOnSingleClickListener
                }
            }
            findViewById<TextView>(R.id.tv_plan_end).text.toString().trim().apply {
                if (this.isEmpty()) {
                    this@AddMoneyPlanActivity.show("请完善结束时间")
                    return@setOnSingleClickListener
                }
            }
            // Only emptiness is checked, so an amount that does not parse as an Int still gets
            // through to saving.
            findViewById<EditText>(R.id.tv_plan_each).text.toString().trim().apply {
                if (this.isEmpty()) {
                    this@AddMoneyPlanActivity.show("请完善每笔金额")
                    return@setOnSingleClickListener
                }
            }

            // totalMoney is eachMoney × planType, e.g. 10 per deposit over 365 gives 3650, the
            // same formula as the live preview, which also counts input that is not an Int as 0.
            App.addPlan(
                MoneyPlanBean(
                    type = planType,
                    title = findViewById<EditText>(R.id.et_plan_title).text.toString().trim(),
                    planStart = findViewById<TextView>(R.id.tv_plan_start).text.toString().trim(),
                    planEnd = findViewById<TextView>(R.id.tv_plan_end).text.toString().trim(),
                    eachMoney = findViewById<EditText>(R.id.tv_plan_each).text.toString().trim()
                        .toIntOrNull() ?: 0,
                    totalMoney = (findViewById<EditText>(R.id.tv_plan_each).text.toString().trim()
                        .toIntOrNull() ?: 0) * planType
                )
            )
            // Posted only after addPlan has returned.
            postEvent(ExamineEvent.addPlanEvent)
            finish()
        }
        findViewById<EditText>(R.id.tv_plan_each).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The field is read again rather than s, and the total is recomputed on every edit,
            // e.g. 20 with type 52 shows 1040, and an empty field shows 0.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_total_money).text =
                    "${(findViewById<EditText>(R.id.tv_plan_each).text.toString().trim()
                        .toIntOrNull() ?: 0) * planType}"
            }
        })
    }

    /**
     * Null until the start field is first tapped; the cancel and confirm handlers reach the dialog
     * through this field.
     */
    private var startDatePicker: TimePickerView? = null
}
