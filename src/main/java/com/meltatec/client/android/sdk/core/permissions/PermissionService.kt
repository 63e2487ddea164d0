/*
 * Checks whether the app holds a given Android permission by comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. The one-argument form gets the
 * Application from ApplicationCache, and the two-argument form uses the Application passed in.
 */
package com.meltatec.client.android.sdk.core.permissions

import android.app.Application
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.meltatec.client.android.sdk.core.ApplicationCache

internal class PermissionService(private val applicationCache: ApplicationCache) {
    fun hasPermission(permission: String): Boolean {
        // With no cached Application, the check reports false instead of failing.
        val application = applicationCache.tryGet() ?: return false

        return this.hasPermission(permission, application)
    }

    fun hasPermission(permission: String, application: Application): Boolean {
        return ContextCompat.checkSelfPermission(
            application,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}
