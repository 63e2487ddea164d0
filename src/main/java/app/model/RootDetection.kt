package app.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.belnevio.InMobileRuntimeVersionService
import com.belnevio.RootLog
import com.belnevio.sse.models.SignatureData
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.io.File

/** The SDK's root check under the name that ApiRepository uses. */
typealias RootDetector = RootDetection

/**
 * Root check against the "root" signature file: each entry names a file path (a su binary, a
 * root tool's files) or a package (a root manager app). The device is reported compromised when any
 * listed path exists or any listed package is installed, or when the system is built with test
 * keys. The file and its version are kept in the SDK's preferences.
 */
class RootDetection(private val appContext: Context) {

    private val gson = Gson()
    private val prefs by kotlin.lazy { appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    /** The SDK's version, as the runtime version service reports it. */
    fun version(): String = InMobileRuntimeVersionService().runtimeVersionInfo.versionNum

    /** The version of the stored root signature file, or null before one is stored. */
    fun sigFileVersion(): String? = prefs.getString(KEY_VERSION, null)

    fun getIds2(): String? = sigFileVersion()

    fun applySignatureData(signatureFile: SignatureData) {
        val entries = signatureFile.entry.mapNotNull(::entryName)
        prefs.edit()
            .putString(KEY_VERSION, signatureFile.version)
            .putString(KEY_ENTRIES, gson.toJson(entries))
            .apply()
    }

    fun buildReport(refreshRootData: Boolean): RootLog = detectRoot(refreshRootData)

    /**
     * Runs the check. The root list names what was found; with [exportLogs] false it is left out
     * of the result, which then only says whether and why the device is rooted.
     */
    fun detectRoot(exportLogs: Boolean): RootLog {
        val entries: List<String> = prefs.getString(KEY_ENTRIES, null)
            ?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
            .orEmpty()
        val found = mutableListOf<String>()
        var reason: String? = null
        for (entry in entries) {
            val present = if (entry.startsWith("/")) File(entry).exists() else isInstalled(entry)
            if (present) {
                found += entry
                if (reason == null) reason = if (entry.startsWith("/")) "ROOT_FILE" else "ROOT_PACKAGE"
            }
        }
        if (Build.TAGS?.contains("test-keys") == true) {
            found += "test-keys"
            if (reason == null) reason = "TEST_KEYS"
        }
        return RootLog(
            rootStatus = if (found.isEmpty()) "NOT_COMPROMISED" else "COMPROMISED",
            rootReasonCode = reason ?: "NONE",
            sdkVersion = version(),
            rootVersion = version(),
            sigFileVersion = sigFileVersion(),
            rootList = if (exportLogs) found else null,
        )
    }

    private fun isInstalled(packageName: String): Boolean = try {
        @Suppress("DEPRECATION")
        appContext.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** An entry is a path or package string, or an object holding one under "path" or "package". */
    private fun entryName(entry: JsonElement): String? = when {
        entry.isJsonPrimitive -> entry.asString
        entry.isJsonObject -> entry.asJsonObject.let { obj ->
            (obj.get("path") ?: obj.get("package") ?: obj.get("name"))?.takeIf { it.isJsonPrimitive }?.asString
        }
        else -> null
    }

    private companion object {
        const val PREFS = "mme_root_signatures"
        const val KEY_VERSION = "version"
        const val KEY_ENTRIES = "entries"
    }
}
