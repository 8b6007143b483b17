/*
 * Resend-code countdown: each tick shows the remaining whole seconds (59999 ms shows 59) and
 * blocks clicks, and finishing restores the resend text and clickability.
 */
package com.sytaZo.gLL.utils

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 验证码倒计时工具
 */
class CountTimerUtils(private val textView:TextView, millisInFuture:Long,countDownInterval:Long):CountDownTimer(millisInFuture,countDownInterval){
    override fun onTick(millisUntilFinished: Long) {
        textView.isClickable=false
        textView.text="${millisUntilFinished/1000}秒后可重新发送"
    }

    override fun onFinish() {
        textView.text="重新获取验证码"
        textView.isClickable=true
    }
}
