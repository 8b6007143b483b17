/*
 * Stand-in for the YUtilsKt library (com.yechaoa.yutilskt), which no registry here serves: only the
 * members this app calls, written from its callers, done with the Android SDK.
 */
package com.yechaoa.yutilskt

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment

object YUtils {
    lateinit var app: Application
        private set
    private var loading: ProgressDialog? = null

    fun init(app: Application) {
        this.app = app
    }

    fun showLoading(activity: Activity, msg: String) {
        hideLoading()
        loading = ProgressDialog(activity).apply {
            setMessage(msg)
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loading?.takeIf { it.isShowing }?.dismiss()
        loading = null
    }

    fun closeSoftKeyboard() {
        val activity = ActivityUtil.getCurrentActivity() ?: return
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

object LogUtil {
    private var isLog = false

    fun setIsLog(isLog: Boolean) {
        this.isLog = isLog
    }

    fun i(msg: String) {
        if (isLog) android.util.Log.i("LogUtil", msg)
    }
}

/** Tracks the live activities in the order they came to the front. */
object ActivityUtil {
    private val activities = ArrayList<Activity>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.remove(activity)
            activities.add(activity)
        }

        override fun onActivityResumed(activity: Activity) = onActivityCreated(activity, null)
        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    fun getActivityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks = callbacks

    fun getCurrentActivity(): Activity? = activities.lastOrNull()

    fun closeAllActivity() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }
}

object ToastUtil {
    fun showCenter(msg: String) {
        Toast.makeText(YUtils.app, msg, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}

fun Context.show(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

fun Fragment.show(msg: String) = requireContext().show(msg)
