/*
 * Runs the login screen: it checks the phone number, the optional verification code and the
 * agreement checkbox, then asks the presenter to send a code or to log in. Login first queries the
 * device OAID and only sends the request from inside that callback. The presenter answers through
 * the ILoginView methods. On failure those methods step API.BASE_URL through a host list read from
 * Hawk and retry. On success they store the account type and phone, then open one of two main
 * screens. Flags read from Hawk decide whether the code row is shown and whether the checkbox
 * starts ticked.
 */
package com.sytaZo.gLL.module.login

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import com.hjq.http.EasyConfig
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.app.App
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.bean.UrlBeans
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.http.ReleaseServer
import com.sytaZo.gLL.http.api.LoginApi
import com.sytaZo.gLL.module.MainActivity
import com.sytaZo.gLL.module.MainEActivity
import com.sytaZo.gLL.module.webview.H5ViewActivity
import com.sytaZo.gLL.utils.CountTimerUtils
import com.sytaZo.gLL.utils.isMobile
import com.yechaoa.yutilskt.ToastUtil
import com.yechaoa.yutilskt.YUtils
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), ILoginView {
    // Set by createPresenter; any click handler reaching it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var mLoginPresenter: LoginPresenter
    // Set from the login response: 1 selects MainEActivity, while null or any other value selects
    // MainActivity.
    private var mobileType: Int? = null
    var countTimerUtils: CountTimerUtils? = null
    // Separate positions in apiList for login and code fail-over, so failures of one request do
    // not move the other's position; 0 is the first host.
    private var loginIndex = 0
    private var codeIndex = 0
    // Empty until initView loads the host list from Hawk.
    private var apiList: List<String> = ArrayList()
    // Holds the padded OAID; it keeps its value between login attempts.
    private var oaidStr: String = ""

    override fun createPresenter() {
        mLoginPresenter = LoginPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_login

    override fun initView() {
        apiList = Hawk.get<UrlBeans>(API.API_LIST).api
        // Registers the app context with the OAID library before startLogin calls
        // DeviceID.getOAID.
        DeviceIdentifier.register(App.context)
        checkbox.isChecked = "1" == Hawk.get<String>(API.IS_SELECT_LOGIN)
        // The row is shown only when the stored flag is "1"; the same flag makes an empty code a
        // validation error below.
        verification_ll.visibility = if (("1" == Hawk.get<String>(API.IS_CODE_LOGIN))) View.VISIBLE else View.GONE
        // Checks run in order, and the first one that fails shows a toast and stops; only input
        // passing all of them starts loading and logs in.
        login_btn.setOnClickListener { view ->
            //防止快速点击
            view.isClickable = false
            when {
                TextUtils.isEmpty(mobile_et.text.toString()) -> {
                    ToastUtil.showCenter("请输入手机号")
                }
                !mobile_et.text.toString().isMobile() -> {
                    ToastUtil.showCenter("请输入正确的手机号")
                }
                // When code login is off, an empty code passes and is sent as an empty string.
                TextUtils.isEmpty(verification_et.text.toString()) && "1" == Hawk.get<String>(API.IS_CODE_LOGIN) ->
                    ToastUtil.showCenter("验证码不能为空")
                !checkbox.isChecked -> ToastUtil.showCenter("请阅读并同意注册协议及隐私协议")
                else -> {
                    YUtils.showLoading(this@LoginActivity, "加载中")
                    startLogin()
                }
            }
            // Re-enabled 600 ms later whatever the outcome, so this guard blocks repeat taps only
            // within that window.
            view.postDelayed({ view.isClickable = true }, 600)
        }
        verification_tv.setOnClickListener { view ->
            //防止快速点击
            view.isClickable = false
            when {
                TextUtils.isEmpty(mobile_et.text.toString()) -> {
                    ToastUtil.showCenter("请输入手机号")
                }
                !mobile_et.text.toString().isMobile() -> {
                    ToastUtil.showCenter("请输入正确的手机号")
                }
                else -> {
                    YUtils.showLoading(this@LoginActivity, "加载中")
                    getCodeNumber()
                }
            }
            view.postDelayed({ view.isClickable = true }, 600)
        }

        tv_register.setOnClickListener { view ->
            //防止快速点击
            view.isClickable = false
            startActivity(Intent(this@LoginActivity, H5ViewActivity::class.java)
                    .putExtra("url", Hawk.get<String>(API.ZCXY)))
            view.postDelayed({ view.isClickable = true }, 600)
        }
        tv_private.setOnClickListener { view ->
            //防止快速点击
            view.isClickable = false
            // The privacy link adds type 1, which the register link above does not.
            startActivity(Intent(this@LoginActivity, H5ViewActivity::class.java).putExtra("type", 1)
                    .putExtra("url", Hawk.get<String>(API.YSXY)))
            view.postDelayed({ view.isClickable = true }, 600)
        }
        parent_ll.setOnClickListener { view ->
            //防止快速点击
            view.isClickable = false
            YUtils.closeSoftKeyboard()
            view.postDelayed({ view.isClickable = true }, 600)
        }

    }

    internal fun getCodeNumber() {
        mLoginPresenter.getAccountCode(this, mobile_et.text.toString())
    }

    internal fun startLogin() {
        // The request is sent from the OAID callbacks, so login waits for the OAID lookup to
        // finish or fail.
        DeviceID.getOAID(this, object : IGetter {
            override fun onOAIDGetComplete(result: String) {
                if (TextUtils.isEmpty(result)) {
                    oaidStr = ""
                } else {
                    // pad the OAID with trailing zeros up to 64 characters
                    var oaid: String = result
                    // Example: a 60-character result gets 4 zeros; a result of 64 or more
                    // characters is left unchanged, not cut.
                    if (result.length < 64) {
                        for (index in 0 until 64 - result.length) {
                            oaid += "0"
                        }
                    }
                    oaidStr = oaid
                }
                mLoginPresenter.loginAccount(this@LoginActivity, mobile_et.text.toString(),
                        verification_et.text.toString(), oaidStr)
            }

            // Without a device ID the request takes whatever oaidStr holds: the previous value, or
            // empty on the first try.
            override fun onOAIDGetError(error: Exception?) {
                mLoginPresenter.loginAccount(this@LoginActivity, mobile_et.text.toString(),
                        verification_et.text.toString(), oaidStr)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoginPresenter.unSubscribe()
        countTimerUtils?.cancel()
    }

    // Resetting the index makes the next fail-over start again from the second host.
    override fun showLoginSuccess(loginBean: LoginApi.LoginBean) {
        loginIndex = 0
        YUtils.hideLoading()
        Hawk.put("mobileType", loginBean.mobileType)
        mobileType = loginBean.mobileType
        Hawk.put("phone", loginBean.phone)
        // Example: mobileType 1 opens MainEActivity; null, 0 or 2 open MainActivity.
        if (mobileType == null || mobileType != 1) {
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
        } else {
            startActivity(Intent(this@LoginActivity, MainEActivity::class.java))
        }
        // Finishing removes the login screen from the back stack.
        finish()
    }

    override fun showLoginFailed() {
        // Host fail-over: each failure moves to the next entry in apiList and retries. Success, or
        // the list being used up, resets the counter, so a later tap steps through the list again.
        // BASE_URL stays on the last host tried.
        ++loginIndex
        // Example: with 3 hosts, failures retry on apiList[1] and then apiList[2]; the third
        // failure gives up. apiList[0] is never assigned here, so the first try uses whatever
        // BASE_URL already held.
        if (loginIndex < apiList.size) {
            API.BASE_URL = apiList[loginIndex]
            // Installs a fresh ReleaseServer in EasyHttp's config after BASE_URL changes and
            // before the retry is sent.
            EasyConfig.getInstance().setServer(ReleaseServer())
            startLogin()
        } else {
            loginIndex = 0
            YUtils.hideLoading()
            ToastUtil.showCenter("网络异常，请稍后再试")
        }
    }

    override fun showCodeSuccess() {
        codeIndex = 0
        YUtils.hideLoading()
        ToastUtil.showCenter("验证码发送成功")
        // Counts down 60 s in 1 s steps on the code button; each success builds a new timer, and
        // only the latest is kept for onDestroy to cancel.
        countTimerUtils = CountTimerUtils(verification_tv, 60000, 1000)
        countTimerUtils?.start()
    }

    override fun showCodeFailed() {
        // Same fail-over as login, but with codeIndex; both paths write the shared API.BASE_URL.
        codeIndex++
        if (codeIndex < apiList.size) {
            API.BASE_URL = apiList[codeIndex]
            EasyConfig.getInstance().setServer(ReleaseServer())
            getCodeNumber()
        } else {
            codeIndex = 0
            YUtils.hideLoading()
            ToastUtil.showCenter("网络异常，请稍后再试")
        }
    }

}
