// Stand-in for a helper of the capture SDK (the SDK is not served by the registry; its files import
// it under this package): whether the app holds a permission.
package feedback

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
