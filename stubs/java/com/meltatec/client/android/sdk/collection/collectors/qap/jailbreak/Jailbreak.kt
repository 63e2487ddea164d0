// Stand-in for the SDK's rooted-device signal (the SDK is not served by the registry): which of the
// usual su paths exist, which superuser apps are installed and whether the build is signed with
// test keys. It is only reported; nothing is refused on it.
package com.meltatec.client.android.sdk.collection.collectors.qap.jailbreak

import android.content.pm.PackageManager
import android.os.Build
import com.meltatec.client.android.sdk.collection.collectors.application.JailbreakModel
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.OnDemandCollector
import java.io.File

internal class JailbreakWrapper {
    fun fileExists(path: String): Boolean = File(path).exists()

    fun buildTags(): String = Build.TAGS ?: ""
}

internal class JailbreakService(
    private val jailbreakWrapper: JailbreakWrapper,
    private val packageManager: PackageManager
) {
    fun check(): JailbreakModel {
        val paths = SU_PATHS.filter { jailbreakWrapper.fileExists(it) }
        val applications = SU_PACKAGES.filter {
            try {
                packageManager.getPackageInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
        val testKeys = jailbreakWrapper.buildTags().contains("test-keys")
        return JailbreakModel(paths.isNotEmpty() || applications.isNotEmpty() || testKeys, applications, paths, testKeys)
    }

    private companion object {
        val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/app/Superuser.apk")
        val SU_PACKAGES = listOf("com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser")
    }
}

internal class JailbreakCollector(private val jailbreakService: JailbreakService) : OnDemandCollector<JailbreakModel>() {
    override val friendlyName: String = "rooted_info"

    override val configKey: ConfigKeys = ConfigKeys.enableJailbreakCollection

    override val collectorID: CollectorID = CollectorID.Jailbreak

    override fun runCollection(): JailbreakModel = jailbreakService.check()
}
