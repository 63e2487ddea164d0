package app.login

import android.content.Context

class AppInstallTime(applicationContext: Context) {

    private val firstInstallTime: Long

    init {
        val packageManager = applicationContext.packageManager
        // Read once at construction, so get() always returns this cached value.
        val packageInfo = packageManager.getPackageInfo(applicationContext.packageName,0)
        firstInstallTime = packageInfo.firstInstallTime
    }

    fun get() : Long {
        return firstInstallTime
    }
}
