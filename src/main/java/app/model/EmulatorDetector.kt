/*
 * Scores how likely the device is to be an emulator and caches that score in an EmulatorData. On
 * the first detect() call it creates the EmulatorData, then reads the lazily computed totalScore,
 * which runs every private check in a fixed order. Each check returns a small count of matched
 * signals from build fields, files, network interfaces, system properties, installed packages,
 * telephony or Wi‑Fi. Some checks also record an emulator type on the shared emulatorData as a
 * side effect, which only lands because that object already exists when totalScore is read. Later
 * calls return the cached object without running any check again.
 */
package app.model

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import app.di2.ErrorReporter
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.EmulatorData
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.util.Locale
import kotlinx.coroutines.coroutineScope

class EmulatorDetector(private val context: Context) {
    /**
     * Stays null until the first detect(); the checks write emulator types to it through safe
     * calls, so they only take effect during that first scoring pass.
     */
    private var emulatorData: EmulatorData? = null
    suspend fun detect(): EmulatorData {
        return coroutineScope {
            // The object is assigned before totalScore is read so the type setters inside the
            // checks act on it; reversing these two steps would make every setEmulatorType call a
            // no-op.
            if (emulatorData == null) {
                emulatorData = EmulatorData()
                emulatorData?.setEmulatorScore(totalScore)
            }
            emulatorData!!
        }
    }

    /**
     * Returns 1 when the radio version is null or empty, otherwise 0; totalScore only consults
     * this when other checks already scored.
     */
    private fun radioCheck(): Int {
        val radioVersion = Build.getRadioVersion()
        var radioScore = 0
        if (radioVersion == null) {
            radioScore = 0 + 1
        } else if (radioVersion.isEmpty()) {
            radioScore++
        }
        return radioScore
    }

    private fun boardCheck(): Int {
        // Lowercasing makes the match case-insensitive, so "NOX" or "Nox" count too, unlike the
        // case-sensitive brandCheck.
        val sBoardLowerCase = Build.BOARD.lowercase(Locale.getDefault())
        var boardScore = 0
        if (sBoardLowerCase.contains("nox")) {
            boardScore = 0 + 1
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
        }
        return boardScore
    }

    private fun bootloaderCheck(): Int {
        val sBootLoaderLowerCase = Build.BOOTLOADER.lowercase(Locale.getDefault())
        var bootLoaderScore = 0
        if (sBootLoaderLowerCase.contains("nox")) {
            bootLoaderScore = 0 + 1
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
        }
        return bootLoaderScore
    }

    /**
     * Both tests can match one value, so a brand like "generic_chromium" scores 2.
     */
    private fun brandCheck(): Int {
        val sBrand = Build.BRAND
        var brandScore = 0
        if (sBrand.contains("chromium")) {
            brandScore = 0 + 1
        }
        if (sBrand.startsWith("generic")) {
            brandScore++
        }
        return brandScore
    }

    /**
     * The three prefixes exclude each other, so this returns at most 1.
     */
    private fun buildCheck(): Int {
        val sFingerprint = Build.FINGERPRINT
        var buildScore = 0
        if (sFingerprint.startsWith("generic")) {
            buildScore = 0 + 1
        }
        if (sFingerprint.startsWith("unknown")) {
            buildScore++
        }
        return if (sFingerprint.startsWith("chromium")) {
            buildScore + 1
        } else {
            buildScore
        }
    }

    private fun deviceCheck(): Int {
        return if (Build.DEVICE.startsWith("generic")) 1 else 0
    }

    /**
     * Each path that exists adds 1, and any exception keeps whatever count was reached before it.
     */
    private fun fileCheck(): Int {
        var fileScore = 0
        try {
            if (File("/sys/qemu_trace").exists()) {
                fileScore = 0 + 1
            }
            if (File("/proc/sys/net/ipv4/tcp_syncookies").exists()) {
                fileScore++
            }
            val paths = arrayOf(
                "fstab.nox",
                "init.nox.rc",
                "ueventd.nox.rc",
                "storage/emulated/0/Android/data/com.estrongs.android.pop/recomm/setting.download.tmp.tmp"
            )
            // Each of the four entries that exists adds 1 and marks the type as NOX_PLAYER.
            for (path in paths) {
                if (File(path).exists()) {
                    emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
                    fileScore++
                }
            }
        } catch (t: Exception) {
            ErrorReporter.logException(t)
        }
        return fileScore
    }

    /**
     * Genymotion adds 1 and sets the type; "chromium" adds another, so the range is 0 to 2.
     */
    private fun manufacturerCheck(): Int {
        val sManufacturer = Build.MANUFACTURER
        var manufacturerScore = 0
        if (sManufacturer.contains("Genymotion")) {
            manufacturerScore = 0 + 1
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.GENYMOTION)
        }
        return if (sManufacturer.contains("chromium")) {
            manufacturerScore + 1
        } else {
            manufacturerScore
        }
    }

    /**
     * The tests are independent, so one model string can score several times; "sdk_gphone_x86"
     * alone scores 1 and sets ANDROID_STUDIO.
     */
    private fun modelCheck(): Int {
        val sModel = Build.MODEL
        var modelScore = 0
        if (sModel.contains("google_sdk")) {
            modelScore = 0 + 1
        }
        if (sModel.contains("Emulator")) {
            modelScore++
        }
        if (sModel.contains("Android SDK built for x86") || sModel.contains("sdk_gphone_x86")) {
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.ANDROID_STUDIO)
            modelScore++
        }
        if (sModel.contains("Chrome")) {
            modelScore++
        }
        if (sModel.lowercase(Locale.getDefault()).contains("droid4x")) {
            modelScore++
        }
        return modelScore
    }

    /**
     * Counts every interface whose name contains "eth0", not just the first; an exception while
     * enumerating keeps the partial count.
     */
    private fun networkCheck(): Int {
        var networkScore = 0
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                if (networkInterfaces.nextElement().name.contains("eth0")) {
                    networkScore++
                }
            }
        } catch (ignored: Exception) {
        }
        return networkScore
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun installedAppsCheck(): Int {
        var appsScore = 0
        // Each package that both has a launch intent and resolves to at least one default activity
        // adds 1, so the result ranges from 0 to 10.
        val names = listOf(
            "com.google.android.launcher.layouts.genymotion",
            "com.vphone.launcher",
            "com.bignox.app",
            "com.bignox.appcenter",
            "com.nox.mopen.app",
            "com.bluestacks",
            "com.bluestacks.home",
            "com.bluestacks.appmart",
            "com.bluestacks.gamepophome",
            "com.bluestacks.filemanager"
        )
        try {
            val packageManager = context.packageManager
            for (name in names) {
                val launchIntent = packageManager.getLaunchIntentForPackage(name)
                if (launchIntent != null) {
                    // From API 33 the ResolveInfoFlags overload is used; older releases take the
                    // int flag form of the same query.
                    val resolves = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.queryIntentActivities(
                            launchIntent,
                            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                        )
                    } else {
                        packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    }
                    if (resolves.isNotEmpty()) {
                        // Picks the type from the package name: the genymotion launcher, vphone
                        // and bignox/nox packages, and the bluestacks packages each map to one
                        // type.
                        when {
                            name.contains("genymotion") -> emulatorData?.setEmulatorType(
                                EmulatorData.EmulatorType.GENYMOTION
                            )
                            name.contains("com.vphone.launcher") || name.contains("nox") -> emulatorData?.setEmulatorType(
                                EmulatorData.EmulatorType.NOX_PLAYER
                            )
                            name.contains("bluestacks") -> emulatorData?.setEmulatorType(
                                EmulatorData.EmulatorType.BLUE_STACKS
                            )
                        }
                        appsScore++
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return appsScore
    }

    /**
     * Substrings overlap, so one product can score several times: "google_sdk" matches both "sdk"
     * and "google_sdk" for 2, and "sdk_x86" scores 2 the same way.
     */
    private fun productCheck(): Int {
        val sProduct = Build.PRODUCT
        var productScore = 0
        if (sProduct.contains("arc")) {
            productScore = 0 + 1
        }
        if (sProduct.contains("sdk")) {
            productScore++
        }
        if (sProduct.contains("google_sdk")) {
            productScore++
        }
        if (sProduct.contains("sdk_x86")) {
            productScore++
        }
        if (sProduct.contains("vbox86")) {
            productScore++
        }
        if (sProduct.lowercase(Locale.getDefault()).contains("nox")) {
            emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
            productScore++
        }
        return productScore
    }

    // Scores Build.HARDWARE and the system properties listed by "getprop".
    private fun propsCheck(): Int {
        var propsScore = 0
        var reader: BufferedReader? = null
        try {
            // If starting getprop throws, the Build.HARDWARE tests below are skipped too, because
            // they sit inside the same try.
            val process = Runtime.getRuntime().exec("getprop")
            reader = BufferedReader(InputStreamReader(process.inputStream))
            val sHardware = Build.HARDWARE
            if (sHardware.contains("goldfish")) {
                propsScore = 0 + 1
            }
            if (sHardware.contains("vbox86")) {
                propsScore++
            }
            if (sHardware.lowercase(Locale.getDefault()).contains("nox")) {
                emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
                propsScore++
            }
            // The else-if chain lets a line score through one branch only, except an ro.build.type
            // line, which can add for both "userdebug" and "eng".
            while (true) {
                val line = reader.readLine() ?: break
                if (line.contains("qemu.hw.mainkeys")) {
                    propsScore++
                } else if (line.contains("net.eth0.dns1")) {
                    propsScore++
                } else if (line.contains("init.svc.console")) {
                    propsScore++
                } else if (line.contains("ro.radio.use-ppp")) {
                    propsScore++
                } else {
                    // The uppercase copy makes the Genymotion and goldfish tests case-insensitive
                    // while the property-name tests stay case-sensitive.
                    val upper = line.uppercase(Locale.ENGLISH)
                    if (upper.contains("GENYMOTION") || upper.contains("GENYD")) {
                        emulatorData?.setEmulatorType(EmulatorData.EmulatorType.GENYMOTION)
                        propsScore++
                    } else if (line.contains("rild.libpath")) {
                        if (line.contains("/system/lib/libreference-ril.so")) {
                            propsScore++
                        }
                    } else if (line.contains("ro.hardware")) {
                        if (upper.contains("GOLDFISH")) {
                            propsScore++
                        }
                    } else if (line.contains("ro.build.type")) {
                        if (line.contains("userdebug")) {
                            propsScore++
                        }
                        if (line.contains("eng")) {
                            propsScore++
                        }
                    }
                }
            }
            // Reached only when reading finishes normally; the reader itself is closed in finally
            // either way.
            process.destroy()
        } catch (ignored: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                ErrorReporter.logException(e)
            }
        }
        return propsScore
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun telephonyCheck(): Int {
        var telephonyScore = 0
        val telephonyManager = try {
            // Without at least one of the two phone permissions the check returns 0 and never
            // touches TelephonyManager.
            if (!MMEUtilities.isPermissionEnabled(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) && !MMEUtilities.isPermissionEnabled(context, Manifest.permission.READ_PHONE_NUMBERS)
            ) {
                return 0
            }
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The device ID is compared only below Android Q; on newer releases this step adds
            // nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && manager.deviceId == "000000000000000") {
                telephonyScore = 0 + 1
            }
            // Any exception in this block makes the whole check return 0.
            manager
        } catch (ignored: Exception) {
            return 0
        }
        // Exceptions here are swallowed, so points already earned are kept; the null-safe calls
        // skip a null line or voicemail number.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && telephonyManager.subscriberId == "310260000000000") {
                telephonyScore++
            }
            if (telephonyManager.line1Number?.startsWith("155552155") == true) {
                telephonyScore++
            }
            if (telephonyManager.voiceMailNumber?.contains("15552175049") == true) {
                telephonyScore++
            }
        } catch (ignored: Exception) {
        }
        return telephonyScore
    }

    /**
     * Returns 0 at once without ACCESS_WIFI_STATE; otherwise each SSID match adds 1 and sets a
     * type.
     */
    private fun wifiCheck(): Int {
        var wifiScore = 0
        if (!MMEUtilities.isPermissionEnabled(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return 0
        }
        try {
            val applicationContext: Context? = context.applicationContext
            val wifiInfo = (applicationContext?.getSystemService(
                Context.WIFI_SERVICE
            ) as? WifiManager)?.connectionInfo
            // The literal includes the surrounding double quotes that WifiInfo.getSSID adds to
            // UTF-8 names.
            if (wifiInfo?.ssid == "\"BlueStacks\"") {
                wifiScore = 0 + 1
                emulatorData?.setEmulatorType(EmulatorData.EmulatorType.BLUE_STACKS)
            }
            if (wifiInfo?.ssid == "dream2lte8C85902C224B0000") {
                wifiScore++
                emulatorData?.setEmulatorType(EmulatorData.EmulatorType.NOX_PLAYER)
            }
        } catch (t: Exception) {
            ErrorReporter.logException(t)
        }
        return wifiScore
    }

    // Looks for desktop x86 CPU vendor strings in /proc/cpuinfo.
    private fun qemuFileCheck(): Int {
        // Returns 1 only if /proc/cpuinfo exists and some line names an Intel or AMD vendor;
        // runCatching swallows any failure and leaves 0.
        var cpuScore = 0
        runCatching {
            val file = File("/proc/cpuinfo")
            cpuScore = if (!file.exists() || !file.useLines { lines: Sequence<String> ->
                    lines.any { line -> line.contains("GenuineIntel") || line.contains("AuthenticAMD") }
                }) {
                0
            } else {
                1
            }
        }
        return cpuScore
    }

    /**
     * Recomputed on every read, but detect() reads it only once per instance.
     */
    private val totalScore: Int
        get() = try {
            // The checks run left to right, so when several set a type, the setter calls reach
            // emulatorData in this order; what that object keeps depends on EmulatorData.
            var i = fileCheck() + networkCheck() + buildCheck() + modelCheck() + productCheck() + brandCheck() + boardCheck() + bootloaderCheck() + deviceCheck() + manufacturerCheck() + propsCheck() + telephonyCheck() + installedAppsCheck() + wifiCheck()
            // The radio and CPU checks are added only to a score that is already positive, so on
            // their own they never move a device off 0.
            if (i > 0) {
                i += radioCheck() + qemuFileCheck()
            }
            // Any exception that escapes a check turns the whole result into -1, which callers can
            // tell apart from a genuine 0.
            i
        } catch (e: Exception) {
            -1
        }
}
