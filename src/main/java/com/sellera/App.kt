/*
 * Stores the app's Resources and a PreferenceManager over a private SharedPreferences file in
 * companion fields when the process starts, then starts the Facebook SDK and AppMetrica. The
 * top-level lazy properties at the end give the activities short access to those two fields. They
 * may only be read after onCreate has run, since reading a lateinit field earlier throws.
 */
package com.sellera

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.sellera.util.PreferenceManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class App : Application() {

    /**
     * Assigned only in onCreate, so any read before it throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var resourceApp: Resources
        lateinit var preferenceApp: PreferenceManager
    }

    override fun onCreate() {
        super.onCreate()
        // Must be set before initMetrica runs, because initMetrica reads the API key through
        // resourceApp.
        resourceApp = resources
        preferenceApp = PreferenceManager(getSharedPreferences("com.sellera.preferencemanager", Context.MODE_PRIVATE))
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)
        initMetrica()
    }

    private fun initMetrica() {
        // Creating an extended library configuration.
        val config = YandexMetricaConfig.newConfigBuilder(resourceApp.getString(R.string.yandex_metrica_api_key)).build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(applicationContext, config)
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}

/**
 * The first read copies the companion value; later reads return that cached reference.
 */
val resourceApp by lazy { App.resourceApp }

val preferenceApp by lazy { App.preferenceApp }
