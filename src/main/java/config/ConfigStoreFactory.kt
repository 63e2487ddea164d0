package config

import android.content.Context

/**
 * Opens the app's ConfigStore on the private "config" SharedPreferences file.
 */
object ConfigStoreFactory {
    private const val FILE_NAME = "config"

    fun create(context: Context): ConfigStore? =
        ConfigStore(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
}
