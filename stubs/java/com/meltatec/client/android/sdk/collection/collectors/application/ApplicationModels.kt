// Stand-in for the SDK's application models and repository (the SDK is not served by the
// registry): where the app is (foreground or background), its name, the applications installed on
// the device as the package manager lists them, and an install or removal of one.
package com.meltatec.client.android.sdk.collection.collectors.application

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.meltatec.client.android.sdk.collection.StaticCollectionItem
import com.meltatec.client.android.sdk.common.backend.CollectionItem
import com.meltatec.client.android.sdk.common.collection.CollectorID
import org.json.JSONArray

enum class ApplicationLocation {
    FOREGROUND,
    BACKGROUND,
}

internal class ApplicationNameModel(val applicationName: String, val packageName: String) : StaticCollectionItem() {
    override fun toJSONArray(): JSONArray =
        buildStatic(CollectorID.ApplicationName.staticFieldName, JSONArray().put(applicationName).put(packageName))
}

internal class DeviceApplicationModel(
    val contextID: Int,
    val eventID: Long,
    val timestamp: Long,
    val applicationName: String,
    val packageName: String,
    val applicationInstallationState: Int,
    val permissions: List<String>,
    val firstInstallTime: Long,
    val versionName: String,
    val versionCode: Long
) : CollectionItem() {
    override fun toJSONArray(): JSONArray = JSONArray().apply {
        put(contextID)
        put(eventID)
        put(timestamp)
        put(applicationName)
        put(packageName)
        put(applicationInstallationState)
        put(JSONArray(permissions))
        put(firstInstallTime)
        put(versionName)
        put(versionCode)
    }
}

internal class InstalledApplicationsRepository {
    fun getInstalledApplications(packageManager: PackageManager): List<ApplicationMetadata> =
        @Suppress("DEPRECATION")
        packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS).map { it.toMetadata(packageManager) }

    private fun PackageInfo.toMetadata(packageManager: PackageManager): ApplicationMetadata =
        ApplicationMetadata(
            name = applicationInfo?.let { packageManager.getApplicationLabel(it).toString() } ?: packageName,
            packageName = packageName,
            permissions = requestedPermissions?.toList() ?: emptyList(),
            firstInstallTime = firstInstallTime,
            versionName = versionName ?: "",
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else @Suppress("DEPRECATION") versionCode.toLong()
        )
}
