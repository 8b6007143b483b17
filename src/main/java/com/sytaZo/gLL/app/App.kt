/*
 * Sets up the application and keeps a process-wide list of savings plans stored in Hawk under
 * "plan_list". onCreate saves the instance in context, initialises YUtils, logging and Hawk,
 * registers activity tracking, then configures EasyHttp over an OkHttp client. The plan list is
 * read from Hawk on first access and written back whole by addPlan, so Hawk must be initialised
 * before either is called.
 */
package com.sytaZo.gLL.app

import android.app.Application
import com.hjq.http.EasyConfig
import com.orhanobut.hawk.Hawk
import com.sytaZo.gLL.bean.MoneyPlanBean
import com.sytaZo.gLL.http.ReleaseServer
import com.sytaZo.gLL.http.RequestHandler
import com.sytaZo.gLL.http.interceptor.RequestInterceptor
import com.yechaoa.yutilskt.ActivityUtil
import com.yechaoa.yutilskt.LogUtil
import com.yechaoa.yutilskt.YUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class App : Application() {
    companion object {
        private var planList: java.util.ArrayList<MoneyPlanBean>? = null
        /**
         * Returns the cached list itself, not a copy, so callers' changes show in later calls;
         * here only addPlan writes it to Hawk.
         */
        fun getPlanList(): java.util.ArrayList<MoneyPlanBean> {
            if (planList == null) {
                val listCache = Hawk.get<java.util.ArrayList<MoneyPlanBean>>("plan_list")
                planList = listCache ?: java.util.ArrayList()
            }
            return planList ?: java.util.ArrayList()
        }

        fun addPlan( planBean: MoneyPlanBean) {
            if (planList == null) {
                planList = java.util.ArrayList()
            }
            // Inserting at index 0 keeps the newest plan first.
            planList?.add(0,planBean)
            Hawk.put("plan_list", planList)
        }
        lateinit var context: App
    }
    override fun onCreate() {
        context = this
        super.onCreate()
        YUtils.init(this)

        //开启日志
        LogUtil.setIsLog(true)
        Hawk.init(this).build()
        // 注册 Activity 生命周期监听
        registerActivityLifecycleCallbacks(ActivityUtil.getActivityLifecycleCallbacks())
        initHttp()
    }

    private fun initHttp() {
        val server = ReleaseServer()
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(8, TimeUnit.SECONDS)
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        // RequestInterceptor is added first, so the body logger sees the request as that
        // interceptor passes it on.
        builder.addInterceptor(RequestInterceptor()).addInterceptor(loggingInterceptor)
        EasyConfig.with(builder.build())
            .setLogEnabled(false)
            .setServer(server)
            .setHandler(RequestHandler(this))
            .into()

    }


}
