// Stand-in for a helper of the capture SDK under the obfuscated name its help screen imports (the
// SDK is not served by the registry): the user's choice to skip the help screen before a capture,
// kept per use case in the SDK's preferences.
package feedback

import android.content.Context
import com.lanlazo.renbedex.core.RenbeDexSettings

object BaseComposeFragment3 {
    private const val PREFERENCES = "renbedex_help"

    @JvmStatic
    fun shouldSkipHelp(context: Context, settings: RenbeDexSettings): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(key(settings), false)

    @JvmStatic
    fun saveSkipHelp(context: Context, settings: RenbeDexSettings, skip: Boolean) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(key(settings), skip).apply()
    }

    private fun key(settings: RenbeDexSettings) = "skipHelp_${settings.useCase.name}"
}
