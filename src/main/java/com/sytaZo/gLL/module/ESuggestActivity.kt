/*
 * Feedback screen with a text field whose length is shown live as a count out of 200, plus back
 * and confirm buttons that both just close the activity and ignore further taps for 600 ms after a
 * press.
 */
package com.sytaZo.gLL.module

import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.utils.addTextChangedListener
import kotlinx.android.synthetic.main.activity_e_suggest.*

class ESuggestActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_e_suggest
    }

    override fun createPresenter() {

    }

    override fun initView() {

        title = "意见反馈"
        back_image.setImageResource(R.mipmap.ic_arrow_back)
        back_image.setOnClickListener {
            back_image.isClickable=false
            finish()
            back_image.postDelayed({ back_image.isClickable=true  },600)
        }

        et_feedback.addTextChangedListener {
            // The count is recomputed from the whole current text on each change, so 12 characters
            // shows 12/200.
            tv_content_count.text = "${et_feedback.text.toString().length}/200"
        }

        btn_confirm.setOnClickListener {
            btn_confirm.isClickable=false
            finish()
            btn_confirm.postDelayed({ btn_confirm.isClickable=true  },600)
        }
    }
}
