/*
 * Declares one order endpoint and builds a Retrofit client for it. The base URL comes from a
 * string resource, Gson converts the request and answer bodies, and RxJava2 turns each call into
 * an Observable.
 */
package com.sellera.retrofit

import com.sellera.R
import com.sellera.model.ResultModel
import com.sellera.model.UserPreference
import com.sellera.resourceApp
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface RetrofitBuilderManager {

    /**
     * The path is relative to the base URL, which Retrofit requires to end with a slash.
     */
    @POST("order")
    fun send(@Body user: UserPreference): Observable<ResultModel>

    companion object {
        // Each call builds a new Retrofit instance rather than reusing one.
        fun create(): RetrofitBuilderManager = Retrofit.Builder()
            .baseUrl(resourceApp.getString(R.string.order_server_url))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetrofitBuilderManager::class.java)
    }
}
