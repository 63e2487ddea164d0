/*
 * Keeps the Application through a weak reference, so callers can reach it without keeping it
 * alive. set must run first. get throws InvalidOperationException when nothing is available, while
 * tryGet returns null instead.
 */
package com.meltatec.client.android.sdk.core

import android.app.Application
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import java.lang.ref.WeakReference

class ApplicationCache {

    private var application: WeakReference<Application>? = null

    fun set(application: Application) {
        this.application = WeakReference(application)
    }

    fun get(): Application {
        val application = this.application?.get()
        if (application == null) throw InvalidOperationException("Application is unavailable")
        else return application
    }

    fun tryGet(): Application? {
        return application?.get()
    }


    /**
     * Reads targetSdkVersion from the package manager's info for the app's own package. Returns 0
     * when the application was never set or has been collected.
     */
    fun getTargetSdk(): Int {
        return application?.get()?.let {
            it.packageManager.getApplicationInfo(it.packageName, 0).targetSdkVersion
        }
            ?: 0
    }


}
