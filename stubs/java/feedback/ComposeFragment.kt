// Stand-in for a helper of the capture SDK under the obfuscated name its help screen imports (the
// SDK is not served by the registry): whether the app holds a permission.
package feedback

import android.content.Context

object ComposeFragment {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean = PermissionChecker.hasPermission(context, permission)
}
