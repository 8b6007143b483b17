/*
 * Shows a static about screen with a title, the installed version name, the launcher icon loaded
 * through the rounded-image helper, and a back icon that closes it.
 */
package com.sytaZo.gLL.module.mine

import android.widget.ImageView
import android.widget.TextView
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.utils.defaultLoadRoundUrl

class AppUsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_app_us
    }

    override fun createPresenter() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_tv).text = "关于我们"
        // Flag 0 asks for basic package info for this app, which includes versionName.
        findViewById<TextView>(R.id.app_version_info_tv).text =
            "当前版本号：" + "v" + packageManager
                .getPackageInfo(packageName, 0).versionName
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            finish()
        }
        val mIconIv = findViewById<ImageView>(R.id.iv_launcher)
        mIconIv.defaultLoadRoundUrl(R.mipmap.ic_android, this)
    }
}
