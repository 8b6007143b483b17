/*
 * Profile screen that shows the phone number stored in Hawk under the phone key and closes when
 * the back button is tapped.
 */
package com.sytaZo.gLL.module

import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import kotlinx.android.synthetic.main.activity_examine_profile.*

class ExamineProfileActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_examine_profile
    }

    override fun createPresenter() {

    }

    override fun initView() {

        title_tv.text = "编辑资料"
        back_image.setImageResource(R.mipmap.ic_arrow_back)
        back_image.setOnClickListener {
            back_image.isClickable=false
            finish()
            back_image.postDelayed({ back_image.isClickable=true  },600)
        }
        // Hawk returns null when the key is absent, which leaves the field empty.
        tv_user_phone.text = Hawk.get<String>("phone")

    }


}
