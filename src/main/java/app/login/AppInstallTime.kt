/*
 * Reads the package's first install time once, when the object is constructed, from the package
 * manager, and get returns that stored value on every later call.
 */
package app.login

import android.content.Context
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class AppInstallTime @Inject constructor(@ApplicationContext applicationContext: Context) {

    private val firstInstallTime: Long

    init {
        val packageManager = applicationContext.packageManager
        val packageInfo = packageManager.getPackageInfo(applicationContext.packageName,0)
        firstInstallTime = packageInfo.firstInstallTime
    }

    fun get() : Long {
        return firstInstallTime
    }
}
