/*
 * A settings and account screen whose initView wires a click handler to each row of fragment_navi.
 * Every handler first makes its view unclickable, then either opens an activity or shows a
 * UsersDialog, and posts a 600 ms task that makes the view clickable again, so taps in that window
 * are dropped. The logout, email and push handlers share mUserDialog, and the email copy uses the
 * clipboard fetched at the start of initView. Values are read from Hawk: the phone number, the
 * MAIL text, and web page URLs stored under the API.ZCXY and API.YSXY keys.
 */
package com.sytaZo.gLL.module.navi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseFragment
import com.sytaZo.gLL.dialog.UsersDialog
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.module.login.LoginActivity
import com.sytaZo.gLL.module.mine.AppUsActivity
import com.sytaZo.gLL.module.mine.LogOutActivity
import com.sytaZo.gLL.module.webview.H5ViewActivity
import com.sytaZo.gLL.utils.CirCleTextView
import com.sytaZo.gLL.utils.CommonListInputView
import com.yechaoa.yutilskt.ToastUtil

class NaviFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_navi
    override fun createPresenter() {}
    override fun initData() {

    }

    /**
     * Holds the last clip built by the email dialog's right button, and is only set there.
     */
    var clipData: ClipData? = null
    /**
     * Set once in initView, so the email copy handler depends on initView having run before any
     * click.
     */
    var clipboard: ClipboardManager? = null
    /**
     * Shared by the logout, email and push rows. Each click replaces it with a new dialog, so the
     * listener lambdas always act on the dialog most recently built.
     */
    var mUserDialog: UsersDialog? = null

    override fun initView() {

        clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Shows the stored phone number. Logout stores an empty string under the same key, so this
        // row is blank the next time the view is built.
        requireView().findViewById<TextView>(R.id.tv_mobile).text = Hawk.get("phone")
        val outBtn = requireView().findViewById<CirCleTextView>(R.id.out_btn)
        outBtn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                // Turns the button off until the postDelayed task below turns it back on. This
                // keeps a fast double tap from opening two dialogs.
                outBtn.isClickable=false
                mUserDialog = activity?.let { UsersDialog(it, "温馨提示","确定退出当前登录","取消","退出") }
                mUserDialog?.setBtnClickListener(object : UsersDialog.BtnClickListener {
                    override fun leftClicked() {
                        mUserDialog?.dismiss()
                    }
                    override fun rightClicked() {
                        mUserDialog?.dismiss()
                        // Clears the stored phone before leaving this screen.
                        Hawk.put("phone", "")
                        // NEW_TASK together with CLEAR_TASK removes the current task's activities,
                        // so pressing back from the login screen does not return here.
                        startActivity(Intent(activity, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    }
                })
                mUserDialog?.show()
                // The button becomes clickable again after 600 ms, whether or not the dialog is
                // still open.
                outBtn.postDelayed({
                    outBtn.isClickable=true
                }, 600)
            }
        })


        val viewRegister = requireView().findViewById<CommonListInputView>(R.id.view_register)
        viewRegister.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                viewRegister.isClickable=false
                // The page address is read from Hawk under the API.ZCXY key and passed as the
                // "url" extra.
                startActivity(Intent(activity, H5ViewActivity::class.java)
                    .putExtra("url",
                        Hawk.get<String>(API.ZCXY)))
                viewRegister.postDelayed({
                    viewRegister.isClickable=true
                }, 600)
            }
        })


        val viewPrivate = requireView().findViewById<CommonListInputView>(R.id.view_private)
        viewPrivate.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                viewPrivate.isClickable=false
                // Unlike the register row, this row also sends a "type" extra of 1 along with the
                // URL stored under API.YSXY.
                startActivity(Intent(activity, H5ViewActivity::class.java).putExtra("type",1)
                    .putExtra("url",
                        Hawk.get<String>(API.YSXY)))
                viewPrivate.postDelayed({
                    viewPrivate.isClickable=true
                }, 600)
            }
        })


        val viewAboutUs = requireView().findViewById<CommonListInputView>(R.id.view_about_us)
        viewAboutUs.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                viewAboutUs.isClickable=false
                startActivity(Intent(activity, AppUsActivity::class.java))
                viewAboutUs.postDelayed({
                    viewAboutUs.isClickable=true
                }, 600)

            }
        })

        val viewEmail = requireView().findViewById<CommonListInputView>(R.id.view_email)
        viewEmail.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                viewEmail.isClickable=false
                // The dialog body is the stored MAIL value, the same text the copy button puts on
                // the clipboard.
                mUserDialog = activity?.let { UsersDialog(it, "温馨提示",Hawk.get<String>("MAIL"),"取消","复制") }
                mUserDialog?.setBtnClickListener(object : UsersDialog.BtnClickListener {
                    override fun leftClicked() {
                        mUserDialog?.dismiss()
                    }
                    override fun rightClicked() {
                        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()
                        // Builds a plain-text clip with a null label from the MAIL value.
                        clipData = ClipData.newPlainText(null, Hawk.get<CharSequence>("MAIL"))
                        clipboard!!.setPrimaryClip(clipData!!)
                        mUserDialog?.dismiss()
                    }
                })
                // If activity was null, mUserDialog is null and null==false is false, so nothing
                // is shown. A dialog that is already showing is not shown again.
                if(mUserDialog?.isShowing==false){
                    mUserDialog?.show()
                }

                viewEmail.postDelayed({
                    viewEmail.isClickable=true
                }, 600)
            }
        })


        val viewPush = requireView().findViewById<CommonListInputView>(R.id.view_push)
        viewPush.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                viewPush.isClickable=false
                mUserDialog = activity?.let { UsersDialog(it, "温馨提示","关闭或开启推送","关闭","开启") }
                mUserDialog?.setBtnClickListener(object : UsersDialog.BtnClickListener {
                    override fun leftClicked() {
                        // Both push buttons only show a toast and close the dialog. No setting is
                        // saved here.
                        ToastUtil.showCenter("关闭成功")
                        mUserDialog?.dismiss()
                    }
                    override fun rightClicked() {
                        ToastUtil.showCenter("开启成功")
                        mUserDialog?.dismiss()
                    }
                })
                mUserDialog?.show()
                viewPush.postDelayed({
                    viewPush.isClickable=true
                }, 600)
            }
        })


        val viewLogOut = requireView().findViewById<CommonListInputView>(R.id.view_log_out)
        viewLogOut.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                viewLogOut.isClickable=false
                // Opens LogOutActivity without clearing the task, unlike the logout button, so
                // back returns to this screen.
                startActivity(Intent(activity, LogOutActivity::class.java))

                viewLogOut.postDelayed({
                    viewLogOut.isClickable=true
                }, 600)
            }
        })
    }
}
