/*
 * Builds the application object that identifies this app by combining its package name, installed
 * version code and a digest of the installed APK file, then hands all three to the factory's
 * amdDigests. A version lookup failure is logged and rethrown, so no object is built without a
 * version. Failures while locating or reading the APK are reported and only drop the digest.
 */
package app.di2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.model.ApplicationObjectFactory
import app.model.ByteCodec
import com.belnevio.InMobileFailedException
import com.belnevio.sse.models.IApplicationObject
import java.io.File

class AppObjectProvider(
    private val appObjectFactory: ApplicationObjectFactory,
    private val context: Context,
) {

    /**
     * Runs the steps in order: version lookup, then APK path, then digest, then factory call. Each
     * call reads the package state again.
     */
    fun getAppObject(): IApplicationObject =
        context.packageName.let { packageName ->
            val version: String = runCatching {
                val packageInfo =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
                    } else {
                        @Suppress("DEPRECATION")
                        context.packageManager.getPackageInfo(packageName, 0)
                    }
                // The version becomes the decimal string of the long version code.
                PackageInfoCompat.getLongVersionCode(packageInfo).toString()
            }.getOrElse {
                JournalHub.log(android.util.Log.ERROR, LogTag.DEFAULT.tag, VersionErrorMessage(), it)
                throw InMobileFailedException("Failed to generate message digest, version code invalid")
            }

            // A null path skips the digest step entirely.
            val sourceDir: String? =
                try {
                    context.applicationInfo.sourceDir
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    ErrorReporter.logException(e)
                    null
                }

            // Digest of the installed APK, empty when the file is missing
            val apkDigest: String? =
                sourceDir?.let { path ->
                    try {
                        val file = File(path)
                        if (file.exists()) {
                            // The whole APK is read into memory before digesting.
                            ByteCodec.encode(ByteCodec.digest(file.readBytes()))
                        } else {
                            ""
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    } catch (e: Exception) {
                        ErrorReporter.logException(e)
                        null
                    }
                }

            appObjectFactory.amdDigests(
                packageName,
                version,
                apkDigest?.let(::listOf).orEmpty(),
            )
        }

    /**
     * Supplies the log text as a function, so the string is only produced when the log call
     * invokes it.
     */
    private object VersionErrorMessage : () -> String {
        override fun invoke(): String = "Failed to look up package version code"
    }
}
