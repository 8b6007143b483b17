package com.sytaZo.gLL.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.sytaZo.gLL.R

/**
 * The consent dialog of the first start: agree (top), refuse (bottom), and links to the register
 * and privacy protocols. It stays until one of its buttons is used.
 */
class ProtocolDialog(context: Context) : Dialog(context) {

    interface OnListener {
        fun topBtnClicked()
        fun bottomBtnClicked()
        fun clickedZcxy()
        fun clickedYsxy()
    }

    private var listener: OnListener? = null

    init {
        setContentView(R.layout.dialog_protocol)
        setCancelable(false)
        findViewById<View>(R.id.tv_agree).setOnClickListener { listener?.topBtnClicked() }
        findViewById<View>(R.id.tv_disagree).setOnClickListener { listener?.bottomBtnClicked() }
        findViewById<View>(R.id.tv_zcxy).setOnClickListener { listener?.clickedZcxy() }
        findViewById<View>(R.id.tv_ysxy).setOnClickListener { listener?.clickedYsxy() }
    }

    fun setOnListener(listener: OnListener) {
        this.listener = listener
    }
}
