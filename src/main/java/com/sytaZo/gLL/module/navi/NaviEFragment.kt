/*
 * Builds a profile and settings screen with a plan list at the top and rows below it that open
 * other activities or UsersDialog prompts. initView wires the adapter and every row's click
 * handler once. onResume refills the shared planList from App.getPlanList() and notifies the
 * adapter, so the list is rebuilt each time the fragment resumes. Each click handler disables its
 * row, does its work, then posts a re-enable on that row after 600 ms, so extra taps in that
 * window are ignored. All dialogs are held in the single mUserDialog field, which each
 * dialog-opening click overwrites.
 */
package com.sytaZo.gLL.module.navi

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.adapter.MoneyAdapter
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.base.BaseFragment
import com.sytaZo.gLL.bean.MoneyPlanBean
import com.sytaZo.gLL.dialog.UsersDialog
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.module.ESuggestActivity
import com.sytaZo.gLL.module.ExamineProfileActivity
import com.sytaZo.gLL.module.login.LoginActivity
import com.sytaZo.gLL.module.mine.LogOutActivity
import com.sytaZo.gLL.module.webview.H5ViewActivity
import com.yechaoa.yutilskt.show

class NaviEFragment : BaseFragment() {
    override fun createPresenter() {
    }

    /**
     * Holds the UsersDialog built by the latest dialog-opening click; the button callbacks dismiss
     * through this field rather than through the dialog they belong to.
     */
    private var mUserDialog: UsersDialog? = null
    /**
     * Looked up on the first copy in rightClicked and reused for later copies.
     */
    private var clipboard: ClipboardManager? = null
    private var clipData: ClipData? = null

    /**
     * The same list instance is handed to the adapter in initView and changed in place by onResume
     * rather than replaced.
     */
    private val planList: ArrayList<MoneyPlanBean> = ArrayList()
    private val adapter: MoneyAdapter by lazy {
        MoneyAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_navi_e
    }

    override fun initData() {
    }


    override fun initView() {

        val rv_plan_home = requireView().findViewById<RecyclerView>(R.id.recycler_home_plan)
        rv_plan_home.adapter = adapter
        adapter.setNewInstance(planList)

        val llUserProfile = requireView().findViewById<LinearLayout>(R.id.ll_user_profile)
        llUserProfile.setOnClickListener {
            // The row stays unclickable until the delayed runnable on its own message queue runs,
            // so a double tap cannot start two ExamineProfileActivity screens.
            llUserProfile.isClickable = false
            startActivity(Intent(requireActivity(), ExamineProfileActivity::class.java))
            llUserProfile.postDelayed({
                llUserProfile.isClickable = true
            }, 600)
        }

        val llFeedBack = requireView().findViewById<LinearLayout>(R.id.ll_feed_back)
        llFeedBack.setOnClickListener {
            llFeedBack.isClickable = false
            startActivity(Intent(requireActivity(), ESuggestActivity::class.java))
            llFeedBack.postDelayed({
                llFeedBack.isClickable = true
            }, 600)
        }

        val tvPrivateProtocol = requireView().findViewById<LinearLayout>(R.id.tv_private_protocol)
        tvPrivateProtocol.setOnClickListener {
            tvPrivateProtocol.isClickable = false

            // The URL is read from Hawk under API.YSXY at click time, so a value stored after the
            // view was built is still used.
            startActivity(
                Intent(activity, H5ViewActivity::class.java)
                    .putExtra("type", 1)
                    .putExtra("url", Hawk.get<String>(API.YSXY)))
            tvPrivateProtocol.postDelayed({
                tvPrivateProtocol.isClickable = true
            }, 600)
        }

        val tvUserProtocol = requireView().findViewById<LinearLayout>(R.id.tv_user_protocol)
        tvUserProtocol.setOnClickListener {
            tvUserProtocol.isClickable = false

            // Unlike the row above, no "type" extra is added here; only the url read from Hawk
            // under API.ZCXY is passed.
            startActivity(
                Intent(activity, H5ViewActivity::class.java)
                    .putExtra("url", Hawk.get<String>(API.ZCXY)))
            tvUserProtocol.postDelayed({
                tvUserProtocol.isClickable = true
            }, 600)
        }

        val llServerMail = requireView().findViewById<LinearLayout>(R.id.ll_server_mail)
        llServerMail.setOnClickListener {

            llServerMail.isClickable = false

            // The stored "MAIL" value is read here for the dialog text and read again in
            // rightClicked for the clipboard, each time from Hawk at that moment.
            mUserDialog = UsersDialog(context!!, "温馨提示", Hawk.get<String>("MAIL"), "取消", "复制").apply {
                btnClickListener = object : UsersDialog.BtnClickListener {
                    override fun leftClicked() {
                        mUserDialog?.dismiss()
                    }

                    override fun rightClicked() {
                        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show()

                        // The clip is built with a null label and the current "MAIL" value, then
                        // set as the primary clip.
                        clipData = ClipData.newPlainText(null, Hawk.get<String>("MAIL"))
                        if (clipboard == null) {
                            clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        }
                        clipboard!!.setPrimaryClip(clipData!!)


                        mUserDialog?.dismiss()
                    }
                }
            }

            // A newly built dialog is not yet showing, so this check passes and the dialog is
            // shown.
            if (mUserDialog != null && !mUserDialog!!.isShowing) {
                mUserDialog?.show()
            }

            llServerMail.postDelayed({
                llServerMail.isClickable = true
            }, 600)
        }

        val llCloseMsg = requireView().findViewById<LinearLayout>(R.id.ll_setting_push)
        llCloseMsg.setOnClickListener {


            llCloseMsg.isClickable = false

            // Both buttons dismiss the dialog and show a message through yutilskt show; neither
            // branch writes any setting.
            mUserDialog = UsersDialog(activity!!, "温馨提示", "关闭或开启推送", "关闭", "开启").apply {
                btnClickListener = object : UsersDialog.BtnClickListener {
                    override fun leftClicked() {

                        mUserDialog?.dismiss()
                        show("关闭成功")

                    }

                    override fun rightClicked() {
                        show("开启成功")
                        mUserDialog?.dismiss()


                    }
                }
            }

            if (mUserDialog != null && !mUserDialog!!.isShowing) {
                mUserDialog?.show()
            }

            llCloseMsg.postDelayed({
                llCloseMsg.isClickable = true
            }, 600)
        }

        val llCancelAccount = requireView().findViewById<LinearLayout>(R.id.ll_cancel_account)
        llCancelAccount.setOnClickListener {
            llCancelAccount.isClickable = false
            startActivity(Intent(activity, LogOutActivity::class.java))
            llCancelAccount.postDelayed({
                llCancelAccount.isClickable = true
            }, 600)
        }

        val llLogOut = requireView().findViewById<LinearLayout>(R.id.ll_logout)
        llLogOut.setOnClickListener {

            llLogOut.isClickable = false

            mUserDialog = UsersDialog(context!!, "温馨提示", "确定退出当前登录", "取消", "退出").apply {
                btnClickListener = object : UsersDialog.BtnClickListener {
                    override fun leftClicked() {
                        mUserDialog?.dismiss()
                    }

                    override fun rightClicked() {


                        mUserDialog?.dismiss()
                        // The stored phone is overwritten with an empty string rather than removed
                        // from Hawk.
                        Hawk.put("phone", "")
                        // NEW_TASK combined with CLEAR_TASK finishes every activity in the current
                        // task and makes LoginActivity the new root, so Back cannot return to this
                        // screen.
                        startActivity(
                            Intent(activity, LoginActivity::class.java).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        )

                    }
                }
            }

            if (mUserDialog != null) {
                mUserDialog?.show()
            }

            llLogOut.postDelayed({
                llLogOut.isClickable = true
            }, 600)        }

    }

    override fun onResume() {
        super.onResume()
        // Clearing before addAll keeps each resume from stacking entries: with 3 old plans and 5
        // returned by App.getPlanList(), the list ends with exactly those 5 before
        // notifyDataSetChanged redraws it.
        planList.clear()
        planList.addAll(App.getPlanList())
        adapter.notifyDataSetChanged()

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
