/*
 * Finds a working API host at startup and then sends the user onward. initView loads a stored URL
 * list, or the built-in one, and getApi requests config from apiList[spIndex]. Each doFail
 * advances spIndex and retries until the list runs out. doSuccess decrypts BACK_COM into the next
 * URL list and stores it, with other settings, through Hawk; startNext then picks the protocol
 * dialog, a main screen or login. mSplashPresenter is lateinit, so createPresenter must run before
 * initView.
 */
package com.sytaZo.gLL.module.splash

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import com.google.gson.Gson
import com.hjq.http.EasyConfig
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.bean.UrlBeans
import com.sytaZo.gLL.dialog.ProtocolDialog
import com.sytaZo.gLL.http.API
import com.sytaZo.gLL.http.ReleaseServer
import com.sytaZo.gLL.http.api.SpGetConfigApi
import com.sytaZo.gLL.module.MainActivity
import com.sytaZo.gLL.module.MainEActivity
import com.sytaZo.gLL.module.login.LoginActivity
import com.sytaZo.gLL.module.webview.H5ViewActivity
import com.sytaZo.gLL.utils.AESEncryptUtils
import com.yechaoa.yutilskt.ToastUtil

class SplashActivity : BaseActivity(), ISplashView {
    /**
     * Candidate base URLs, tried in order by spIndex.
     */
    private var apiList: List<String>? = ArrayList()

    private lateinit var mSplashPresenter: SplashPresenter
    private var agreementDialog: ProtocolDialog? = null
    private var isShowDialog: String? = null
    private var phone: String? = null
    private var mobileType: Int? = null

    override fun createPresenter() {
        mSplashPresenter = SplashPresenter(this)
    }

    /**
     * Position in apiList of the host being tried; doSuccess resets it to 0.
     */
    private var spIndex: Int = 0 // 域名
    override fun initView() {
        val urlBeans = Hawk.get<UrlBeans>(API.API_LIST)
        // A list saved by an earlier doSuccess takes priority over API.localApiList.
        apiList = urlBeans?.api ?: API.localApiList
        getApi(apiList!!)
        isShowDialog = Hawk.get(API.SHOW_DIALOG)
        phone = Hawk.get("phone")
        // Defaults to 1 when unset, and startNext sends that value to MainEActivity.
        mobileType = Hawk.get("mobileType", 1)
    }

    private fun getApi(apiList: List<String>) {
        // Points API.BASE_URL at the current candidate before re-registering the server and
        // sending the config request.
        API.BASE_URL = apiList[spIndex]
        EasyConfig.getInstance().setServer(ReleaseServer())
        mSplashPresenter.getApiConfig(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun doFail() {
        //请求失败，尝试下一个域名
        spIndex += 1
        // With three URLs, failures at 0 and 1 retry hosts 1 and 2; a third failure makes spIndex
        // 3, so only the toast shows and the splash screen stays open.
        if (spIndex < apiList!!.size) {
            getApi(apiList!!)
        } else {
            ToastUtil.showCenter("网络异常，请稍后再试")
        }
    }

    override fun doSuccess(bean: SpGetConfigApi.ConfigBean) {
        spIndex = 0
        val decryptData = AESEncryptUtils.decryptData(bean.BACK_COM, API.KEY)
        val urlBeans = Gson().fromJson(decryptData, UrlBeans::class.java)
        // The decrypted list replaces the stored one, so the next launch starts from it.
        Hawk.put(API.API_LIST, urlBeans)
        //客服邮箱
        Hawk.put("MAIL", bean.APP_MAIL)
        //注册协议
        Hawk.put(API.ZCXY, bean.REGISTER_PROTOCOL)
        //隐私协议
        Hawk.put(API.YSXY, bean.PRIVACY_PROTOCOL)
        //是否有切换账号的按钮
        Hawk.put(API.IS_SELECT_LOGIN, bean.IS_SELECT_LOGIN)
        //是否验证码登录
        Hawk.put(API.IS_CODE_LOGIN, bean.IS_CODE_LOGIN)
        Hawk.put(API.VIDEOTAPE, bean.VIDEOTAPE)
        startNext()
    }


    private fun startNext() {
        // An empty SHOW_DIALOG marker means the protocol was never accepted; topBtnClicked stores
        // the marker.
        if (TextUtils.isEmpty(isShowDialog)) {
            showDialog()
        } else if (!TextUtils.isEmpty(phone)) {
            // Type 1 opens MainEActivity; any other value opens MainActivity.
            if (mobileType != null && mobileType == 1) {
                //跳转到主页
                startActivity(Intent(this, MainEActivity::class.java))
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        } else {
            //跳去登录
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    private fun showDialog() {
        agreementDialog = ProtocolDialog(this)
        // Back finishes the activity and returns false, so the dialog still handles it; every
        // other key is consumed.
        agreementDialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish()
                return@setOnKeyListener false
            }
            return@setOnKeyListener true
        }
        if (agreementDialog != null) {
            agreementDialog?.setOnListener(object : ProtocolDialog.OnListener {
                override fun topBtnClicked() {
                    // Saving the marker makes later launches skip the dialog and route by phone
                    // instead.
                    Hawk.put(API.SHOW_DIALOG, "SHOW_DIALOG")
                    agreementDialog?.dismiss()
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    finish()
                }

                override fun bottomBtnClicked() {
                    // Declining closes the screen without storing the marker, so the dialog
                    // appears again on the next launch.
                    finish()
                }

                override fun clickedZcxy() {
                    // Opens the URL that doSuccess stored under API.ZCXY.
                    startActivity(
                        Intent(this@SplashActivity, H5ViewActivity::class.java).putExtra(
                            "url", Hawk.get<String>(
                                API.ZCXY
                            )
                        )
                    )
                }

                override fun clickedYsxy() {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            H5ViewActivity::class.java
                        ).putExtra("type", 1).putExtra("url", Hawk.get<String>(API.YSXY))
                    )
                }
            })
        }
        if (agreementDialog != null) {
            agreementDialog?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view so a late response doesn't reach the destroyed activity.
        mSplashPresenter.unSubscribe()
    }
}
