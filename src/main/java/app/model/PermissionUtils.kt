/*
 * Reports whether the package holds the permission, per PackageManager's grant check.
 */
package app.model

import android.content.pm.PackageManager

fun PackageManager.hasPermission(permission: String, packageName: String): Boolean =
    checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED
