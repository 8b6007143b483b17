/*
 * Retrofit access to the collect and uncollect POST endpoints as RxJava2 Observables; each read of
 * apiService builds a new Retrofit over the current API.BASE_URL, so a domain change applies to
 * the next call made through it.
 */
package com.sytaZo.gLL.http

import com.sytaZo.gLL.base.BaseBean
import com.sytaZo.gLL.http.interceptor.RequestInterceptor
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import retrofit2.http.Path

object RetrofitService {

    interface ApiService {
        /**
         * The id fills the path, so collect(7) posts to collect/7 under the base URL.
         */
        @POST("collect/{id}")
        fun collect(@Path("id") id: Int): Observable<BaseBean<String>>

        @POST("uncollect/{id}")
        fun unCollect(@Path("id") id: Int): Observable<BaseBean<String>>
    }

    private val client by lazy { OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build() }

    /** Made for the domain in use when it is asked for. */
    val apiService: ApiService
        get() = Retrofit.Builder()
            .baseUrl(API.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
}
