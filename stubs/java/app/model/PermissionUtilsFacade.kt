// Stand-in for the device-risk SDK's permission and device helpers under the facade name its code
// calls them by (PermissionUtils.isGranted(context, permission) ...).
package app.model

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import java.net.InetAddress
import java.net.NetworkInterface

object PermissionUtils {
    /** Whether this app holds the permission (app/model/PermissionUtils.kt's check). */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        context.packageManager.hasPermission(permission, context.packageName)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)

    /** The first non-loopback IPv4 address of the device's network interfaces, or null. */
    @JvmStatic
    fun getInetAddress(context: Context): InetAddress? =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is java.net.Inet4Address && !it.isLoopbackAddress }

    /** Whether the user allows installs from unknown sources (the global setting of older releases). */
    @JvmStatic
    fun isUnknownSourcesEnabled(context: Context): Boolean =
        @Suppress("DEPRECATION")
        Settings.Secure.getInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1
}
