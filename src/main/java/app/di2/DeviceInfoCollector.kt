/*
 * Turns device, install and environment details into a single JSON object and returns it as a
 * one-element array, as the base source's fetchValue requires. fetchValue first reads install data
 * inside one try block, keeping defaults if any step throws. It then reads the keyguard state and
 * fills the object in a fixed key order: Build fields (several passed through
 * StringCodec::hashToHex), install times, disk size, time-zone offsets, audio volumes and up to
 * two telephone numbers taken from dataManager. getTotalDiskSpace supplies the disk figure in MiB
 * and returns 0 on failure.
 */
package app.di2

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import app.model.AbstractSoleIdSource
import app.model.BooleanFormatter
import app.model.PermissionUtils
import app.model.StringCodec
import java.util.Calendar
import java.util.TimeZone
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The schema key goes to the base class; context and dataManager are the only state, and both are
 * read afresh on every fetch.
 */
class DeviceInfoCollector(
    appContext: Context,
    val dataManager: DataResolver
) : AbstractSoleIdSource<JsonArray>(BiometricAttributeRanges.LogSchema.augmentedDeviceInfoLogs) {

    val context: Context = appContext

    override suspend fun fetchValue(): JsonArray {
        // These defaults are reported if the try block throws partway; any value assigned before
        // the exception is kept.
        var ipHash: String? = null
        var firstInstallTime: Long = 0
        var lastUpdateTime: Long = 0
        var parentAppSideloaded = false

        val pm: PackageManager = context.packageManager
        try {
            val address = PermissionUtils.getInetAddress(context)
            // drop the leading '/' of InetAddress.toString()
            val idx = address?.toString()?.substring(1)
            // ipHash stays null when getInetAddress returns null.
            ipHash = idx?.let(StringCodec::hashToHex)

            // API 33 and later take the PackageInfoFlags overload; older versions use the
            // deprecated int-flags overload.
            val pkgInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(context.packageName, 0)
            }

            firstInstallTime = pkgInfo.firstInstallTime
            lastUpdateTime = pkgInfo.lastUpdateTime

            // For system apps the installer lookup is skipped, so parentAppSideloaded stays false.
            val isSystemApp = 0 != (pkgInfo.applicationInfo!!.flags and
                    ApplicationInfo.FLAG_SYSTEM)

            if (!isSystemApp) {
                val installerPkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    pm.getInstallSourceInfo(pkgInfo.packageName).installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    pm.getInstallerPackageName(pkgInfo.packageName)
                }
                // Only a null installer package name counts as sideloaded.
                parentAppSideloaded = (installerPkg == null)
            }
        } catch (e: Exception) {
            // Any failure above is reported and collection carries on with whatever values were
            // set so far.
            ErrorReporter.logException(e)
        }

        // A missing KeyguardManager and an exception both give false.
        val lockScreenEnabled = runCatching {
            ContextCompat.getSystemService(context, KeyguardManager::class.java)?.isKeyguardSecure == true
        }.getOrElse { false }
        val lockScreenInt = BooleanFormatter.toBit(lockScreenEnabled)

        val deviceInfo = buildJsonObject {
            put("os_platform", "Android")
            put("board", Build.BOARD.let(StringCodec::hashToHex))
            put("bootloader", Build.BOOTLOADER)
            put("brand", Build.BRAND.let(StringCodec::hashToHex))
            put("build_version", Build.VERSION.RELEASE.let(StringCodec::hashToHex))
            put("codename", Build.VERSION.CODENAME)
            put("device", Build.DEVICE.let(StringCodec::hashToHex))
            put("display", Build.DISPLAY.let(StringCodec::hashToHex))
            put("fingerprint", Build.FINGERPRINT.let(StringCodec::hashToHex))
            put("hardware", Build.HARDWARE)
            put("incremental", Build.VERSION.INCREMENTAL)
            put("manufacturer", Build.MANUFACTURER.let(StringCodec::hashToHex))
            put("model", Build.MODEL.let(StringCodec::hashToHex))
            put("product", Build.PRODUCT.let(StringCodec::hashToHex))
            put("sdk_code", Build.VERSION.SDK_INT.toString())
            put("tags", Build.TAGS)
            put("time", Build.TIME)
            put("type", Build.TYPE)
            put("user", Build.USER)
            put("preview_sdk_int", Build.VERSION.PREVIEW_SDK_INT)
            put("security_patch", Build.VERSION.SECURITY_PATCH)

            // The SoC fields exist from API 31; below that, explicit JSON nulls keep both keys in
            // the object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                put("soc_manufacturer", Build.SOC_MANUFACTURER)
                put("soc_model", Build.SOC_MODEL)
            } else {
                put("soc_manufacturer", JsonNull)
                put("soc_model", JsonNull)
            }

            put("build_id", Build.ID.let(StringCodec::hashToHex))
            put("first_install_time", firstInstallTime)
            put("ip", ipHash)
            put("last_update_time", lastUpdateTime)
            put("lock_screen_enabled", lockScreenInt)
            put("parent_app_sideloaded", parentAppSideloaded)
            put("total_disk_space", getTotalDiskSpace().toString())
            put("unknown_sources_enabled", PermissionUtils.isUnknownSourcesEnabled(context).toString())

            val tz = TimeZone.getDefault()
            val usesDst = tz.useDaylightTime()
            val inDst = tz.inDaylightTime(Calendar.getInstance().time)
            // rawOffset and dstSavings are in milliseconds, so dividing by 60000 gives minutes.
            // For example, a raw offset of 3,600,000 gives 60, and during DST with 3,600,000
            // savings the total is 120.
            val rawOffsetMinutes = tz.rawOffset / 60000
            val dstSavingsMinutes = tz.dstSavings / 60000

            val totalOffset = if (inDst) {
                rawOffsetMinutes + dstSavingsMinutes
            } else {
                rawOffsetMinutes
            }

            put("time_tz_has_dst", usesDst)
            put("time_tz_in_dst", inDst)
            put("time_tz_std_offset", rawOffsetMinutes)
            put("time_tz_offset_minutes", totalOffset)

            // If the audio service is unavailable, every volume entry and is_audio_active become
            // JSON null; the accessibility stream is read only on API 28 and later.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            put(
                "accessibility_volume",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && audioManager != null)
                    audioManager.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY) else null
            )
            put("alarm_volume", audioManager?.getStreamVolume(AudioManager.STREAM_ALARM))
            put("is_audio_active", audioManager?.isMusicActive)
            put("music_volume", audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC))
            put("notification_volume", audioManager?.getStreamVolume(AudioManager.STREAM_NOTIFICATION))
            put("ring_volume", audioManager?.getStreamVolume(AudioManager.STREAM_RING))
            put("system_volume", audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM))
            put("voice_call_volume", audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL))

            // Only telephoneNumbers is requested. collected may be null, and getOrNull turns a
            // missing first or second entry into null, so a single number leaves cell_number_2
            // null.
            val collected = dataManager.resolveData(
                listOf(BiometricAttributeRanges.telephoneNumbers)
            ).get(BiometricAttributeRanges.telephoneNumbers)

            put("cell_number", collected?.getOrNull(0))
            put("cell_number_2", collected?.getOrNull(1))
        }

        return buildJsonArray { add(deviceInfo) }
    }

    fun getTotalDiskSpace(): Long {
        return try {
            val stat = StatFs(Environment.getRootDirectory().absolutePath)
            // Block count times block size gives bytes, and integer division by 1,048,576
            // truncates to whole MiB. For example, 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000 bytes, which becomes 3906. This measures the partition holding the
            // system root directory.
            stat.blockCountLong * stat.blockSizeLong / 1_048_576L
        } catch (ignored: Exception) {
            0L
        }
    }

}
