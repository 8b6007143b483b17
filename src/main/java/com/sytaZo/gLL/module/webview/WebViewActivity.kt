/*
 * Shows a titled WebView whose back image closes the screen; this screen makes no presenter.
 */
package com.sytaZo.gLL.module.webview

import android.webkit.WebViewClient
import com.sytaZo.gLL.R
import com.sytaZo.gLL.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * A product's page, opened from the product lists with the extras title and url.
 */
class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun createPresenter() {
    }

    override fun initView() {
        title_tv.text = intent.getStringExtra("title")
        back_image.setOnClickListener { finish() }
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        web_view.webViewClient = WebViewClient()
        // Without a url extra nothing is loaded and the page stays blank.
        intent.getStringExtra("url")?.let { web_view.loadUrl(it) }
    }
}
