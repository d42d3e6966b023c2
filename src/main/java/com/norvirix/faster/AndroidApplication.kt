/*
 * Starts the mobile ads SDK and configures the rating helper when the process starts, then builds
 * a single dependency component and a single preferences store on first request. Any context
 * reaches this instance through getInstance, which casts that context's application context to
 * this class.
 */
package com.norvirix.faster

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import unnamed.AppDependencies
import unnamed.AppModule
import unnamed.DaggerAppComponent
import unnamed.PrefsManager
import unnamed.RateHelper

class AndroidApplication : Application() {

    private var component: AppDependencies? = null
    private var store: PrefsManager? = null

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this, getString(R.string.admob_app_id))

        RateHelper.setup(RateHelper.Settings(3, 1))
    }

    /**
     * Synchronized on this instance, so concurrent first calls build the component once and later
     * calls return the cached one.
     */
    @Synchronized fun getComponent(): AppDependencies {
        if (component == null) {
            component = DaggerAppComponent.builder()
                    .setAppModule(AppModule(this))
                    .build()
        }
        return component!!
    }

    /**
     * Checks for null, locks the PrefsManager class and checks again, so only one caller builds
     * the store, and later calls skip the lock.
     */
    fun getStore(): PrefsManager {
        if (store == null) {
            synchronized(PrefsManager::class.java) {
                if (store == null) {
                    store = PrefsManager(applicationContext)
                }
            }
        }
        return store!!
    }

    companion object {

        fun getInstance(context: Context): AndroidApplication {
            // Throws ClassCastException if the running application is not this class.
            return context.applicationContext as AndroidApplication
        }
    }
}
