/*
 * Shows the account-deletion screen, where the submit button opens a confirmation dialog.
 * Confirming dismisses the dialog, toasts that the request was filed and closes the activity, with
 * no network call made here.
 */
package com.sytaZo.gLL.module.mine

import android.widget.ImageView
import android.widget.TextView
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.dialog.UsersDialog
import com.sytaZo.gLL.utils.CirCleTextView
import com.yechaoa.yutilskt.ToastUtil

class LogOutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_log_out
    }

    override fun createPresenter() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_tv).text = "注销账号"
        val backImage = findViewById<ImageView>(R.id.back_image)
        backImage.setOnClickListener {
            // ignore further taps until 600 ms have passed
            backImage.isClickable = false
            finish()
            backImage.postDelayed({ backImage.isClickable = true }, 600L)
        }
        findViewById<CirCleTextView>(R.id.tijiao_btn).setOnClickListener {
            // A new dialog is built on every tap and replaces the previous reference in
            // mUserDialog.
            mUserDialog = UsersDialog(this, "温馨提示", "是否注销账号？注销后将不能恢复", "取消", "注销账号")
            mUserDialog?.setBtnClickListener(object : UsersDialog.BtnClickListener {
                // Cancel only dismisses the dialog and leaves the screen open.
                override fun leftClicked() {
                    mUserDialog?.dismiss()
                }

                override fun rightClicked() {
                    mUserDialog?.dismiss()
                    ToastUtil.showCenter("申请注销账号成功，请耐心等待")
                    finish()
                }
            })
            mUserDialog?.show()
        }
    }

    /**
     * Kept as a field so the listener callbacks can reach and dismiss the current dialog.
     */
    private var mUserDialog: UsersDialog? = null
}
