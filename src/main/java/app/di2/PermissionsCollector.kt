package app.di2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.AbstractSoleIdSource
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Reports each permission that the app requests and whether it is granted. */
class PermissionsCollector(private val appContext: Context) : AbstractSoleIdSource<JsonArray>(LogSchema.grantedPermissionsLogs) {

    override suspend fun fetchValue(): JsonArray {
        val pm = appContext.packageManager
        val info: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(appContext.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(appContext.packageName, PackageManager.GET_PERMISSIONS)
        }
        val requested = info.requestedPermissions.orEmpty()
        val flags = info.requestedPermissionsFlags
        return JsonArray(listOf(buildJsonObject {
            requested.forEachIndexed { index, name ->
                val granted = flags != null && index < flags.size &&
                    (flags[index] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0
                put(name, granted)
            }
        }))
    }
}
