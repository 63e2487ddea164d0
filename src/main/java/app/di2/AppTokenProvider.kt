package app.di2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.model.DataIdentifier
import app.model.IdSource
import java.security.MessageDigest

/**
 * The app's token: the SHA-256 digest, in hex, of the app's first signing certificate, so a
 * re-signed copy of the app reports another token. Null when the package has no signature.
 */
class AppTokenProvider(
    private val appContext: Context,
    private val packageManager: PackageManager,
) : IdSource {

    override val ids: List<DataIdentifier<*>> = listOf(BiometricAttributeRanges.DeviceIds.afaToken)

    override suspend fun resolve(preference: DataIdentifier<*>): Any? =
        if (preference == BiometricAttributeRanges.DeviceIds.afaToken) fetchValue() else null

    private fun fetchValue(): String? {
        val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val info = packageManager.getPackageInfo(appContext.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            info.signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(appContext.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        val first = signatures?.firstOrNull() ?: return null
        return MessageDigest.getInstance("SHA-256").digest(first.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
