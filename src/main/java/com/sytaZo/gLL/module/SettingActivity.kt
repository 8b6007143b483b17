/*
 * Settings screen that binds click handlers to layout views: back, profile editing, two web pages,
 * a support-mail copy dialog, a push on/off dialog, account cancellation and logout. Every handler
 * disables its view, acts, and re-enables it 600 ms later so that rapid taps fire only once. The
 * three dialogs share one mUserDialog field, which each tap replaces. Their callbacks read the
 * field when clicked. initView sets the clipboard before any listener can run.
 */
package com.sytaZo.gLL.module

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.Toast
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.dialog.UsersDialog
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.module.mine.LogOutActivity
import com.sytaZo.gLL.module.login.LoginActivity
import com.sytaZo.gLL.module.webview.H5ViewActivity
import com.yechaoa.yutilskt.show
import kotlinx.android.synthetic.main.activity_e_setting.*

class SettingActivity : BaseActivity() {
    // Assigned in initView before any listener exists, so the force-unwrap in the mail dialog's
    // copy callback depends on that order.
    private var clipboard: ClipboardManager? = null
    private var clipData: ClipData? = null
    // Shared by the mail, push and logout handlers; each tap overwrites it with a new dialog, and
    // callbacks dismiss whatever dialog the field holds at click time.
    private var mUserDialog: UsersDialog? = null

    // Left empty: no presenter is created for this screen.
    override fun createPresenter() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_e_setting
    }

    override fun initView() {
        title_tv.text = "设置"
        back_image.setImageResource(R.mipmap.ic_arrow_back)

        // 返回按钮
        back_image.setOnClickListener {
            // Re-enabled through postDelayed on the same view 600 ms later; the same pattern
            // repeats in every handler below.
            it.isClickable = false
            finish()
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }

        clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        /***
         * edit
         */
        ll_edit_profile.setOnClickListener {
            it.isClickable = false
            startActivity(Intent(this, ExamineProfileActivity::class.java))
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }

        /**
         * 隐私协议
         */
        tv_private_protocol.setOnClickListener {
            it.isClickable = false
            // Only this page gets the "type" extra of 1. The URL comes from Hawk under API.YSXY,
            // and Hawk.get returns null if nothing is stored, so the extra can be null.
            startActivity(
                Intent(
                    this,
                    H5ViewActivity::class.java
                ).putExtra("type", 1).putExtra("url", Hawk.get<String>(API.YSXY))
            )
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }

        /**
         * 用户协议
         */
        tv_user_protocol.setOnClickListener {
            it.isClickable = false
            startActivity(Intent(this, H5ViewActivity::class.java).putExtra("url", Hawk.get<String>(API.ZCXY)))
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }

        /**
         * 客服邮箱
         */
        ll_server_mail.setOnClickListener {
            it.isClickable = false
            // The message is the value stored under "MAIL". The copy callback reads the key again,
            // so it copies the value stored at the moment of the click.
            mUserDialog = UsersDialog(
                this,
                "温馨提示",
                Hawk.get<String>("MAIL"),
                "取消",
                "复制"
            )
            mUserDialog?.setBtnClickListener(object : UsersDialog.BtnClickListener {
                override fun leftClicked() {
                    mUserDialog?.dismiss()
                }

                override fun rightClicked() {
                    Toast.makeText(this@SettingActivity, "复制成功", Toast.LENGTH_SHORT).show()
                    // Uses a null label, so only the address text goes onto the clipboard.
                    clipData = ClipData.newPlainText(null, Hawk.get<String>("MAIL"))
                    clipboard!!.setPrimaryClip(clipData!!)
                    mUserDialog?.dismiss()
                }
            })
            // The dialog was just built, so isShowing is normally false and the dialog is shown.
            if (mUserDialog != null && !mUserDialog!!.isShowing) {
                mUserDialog?.show()
            }
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }

        /**
         * setting_push
         */
        ll_setting_push.setOnClickListener {
            it.isClickable = false
            mUserDialog = UsersDialog(
                this,
                "温馨提示",
                "关闭或开启推送",
                "关闭",
                "开启"
            )
            mUserDialog?.setBtnClickListener(object : UsersDialog.BtnClickListener {
                override fun leftClicked() {
                    mUserDialog?.dismiss()
                    show("关闭成功")
                }

                override fun rightClicked() {
                    show("开启成功")
                    mUserDialog?.dismiss()
                }
            })
            if (mUserDialog != null && !mUserDialog!!.isShowing) {
                mUserDialog?.show()
            }
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }

        /***
         * cancel_account
         */
        ll_cancel_account.setOnClickListener {
            it.isClickable = false
            startActivity(Intent(this, LogOutActivity::class.java))
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }

        /***
         * 退出 当前登陆
         */
        ll_logout.setOnClickListener {
            it.isClickable = false
            mUserDialog = UsersDialog(
                this,
                "温馨提示",
                "确定退出当前登录",
                "取消",
                "退出"
            )
            mUserDialog?.setBtnClickListener(object : UsersDialog.BtnClickListener {
                override fun leftClicked() {
                    mUserDialog?.dismiss()
                }

                override fun rightClicked() {
                    mUserDialog?.dismiss()
                    // Overwrites the stored phone with an empty string instead of deleting the
                    // key.
                    Hawk.put("phone","")
                    // NEW_TASK together with CLEAR_TASK finishes every activity in the task,
                    // including this one, so pressing back on the login screen cannot return here.
                    startActivity(Intent(this@SettingActivity, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
            })
            // Unlike the mail and push dialogs, this one is shown without the isShowing check.
            mUserDialog?.show()
            it.postDelayed({
                it.isClickable = true
            }, 600)
        }
    }
}
