/*
 * Shows an agreement page in a WebView. It reads type and url from the starting intent, titles the
 * screen by type, and loads the url with JavaScript and DOM storage on. Screen capture is blocked
 * when the stored API.VIDEOTAPE value is "1". The bar's back image closes the screen, and the
 * hardware back key steps back through web history before leaving.
 */
package com.sytaZo.gLL.module.webview

import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import com.sytaZo.gLL.http.API
import kotlinx.android.synthetic.main.activity_protocol_view.*

class H5ViewActivity : BaseActivity() {

    // 0 selects the registration agreement title, and any other value selects the privacy title.
    private var type = 0
    private var url = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_protocol_view
    }

    override fun createPresenter() {
    }

    override fun initView() {
        if (Hawk.get<String>(API.VIDEOTAPE) == "1") {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE) // 防截屏
        }
        // 点击后短时间内禁止再次点击
        back_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Disabling the view before finish keeps a second tap from reaching this handler
                // during the delay.
                v.isClickable = false
                finish()
                v.postDelayed({ v.isClickable = true }, 600)
            }
        })
        type = intent.getIntExtra("type", 0)
        // Without a url extra, an empty url is loaded.
        intent.getStringExtra("url")?.let { url = it }
        if (type == 0) {
            title_tv.text = "注册协议"
        } else {
            title_tv.text = "隐私协议"
        }
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView.
        web_view.webViewClient = WebViewClient()
        web_view.webChromeClient = object : WebChromeClient() {
            // The bar is shown on every update and hidden only once progress reaches 100.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = View.VISIBLE
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        web_view.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_view.canGoBack()) { //表示按返回键时的操作
            web_view.goBack()
            // 后退
            return true
        }
        // Once there is no page history left, the default handling closes the screen.
        return super.onKeyDown(keyCode, event)
    }

}
