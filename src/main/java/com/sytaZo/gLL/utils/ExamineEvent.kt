package com.sytaZo.gLL.utils

import android.content.Intent
import com.sytaZo.gLL.app.App

object ExamineEvent {
    const val addPlanEvent = "com.sytaZo.gLL.ADD_PLAN"
}

/** Broadcasts the event within the app, to any screen that listens for it. */
fun postEvent(event: String) {
    App.context.sendBroadcast(Intent(event).setPackage(App.context.packageName))
}
