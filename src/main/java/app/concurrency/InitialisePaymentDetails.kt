package app.concurrency

import android.content.Context
import android.content.pm.PackageManager

/**
 * Facts about the host app that the chat SDK reports: getAppVersion gives the app's version name,
 * or "" when the package manager cannot tell it.
 */
object InitialisePaymentDetails {
    fun getAppVersion(context: Context): String =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
}
