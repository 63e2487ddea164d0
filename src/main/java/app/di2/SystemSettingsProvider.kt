package app.di2

import android.content.Context
import android.provider.Settings
import app.di2.BiometricAttributeRanges.LogSchema
import app.model.AbstractSoleIdSource
import collector.AttributeCollector
import kotlinx.serialization.json.JsonArray

/**
 * Reports the system settings that bear on the device's risk: developer options, USB debugging,
 * installs from unknown sources, automatic time, airplane mode and the screen lock timeout.
 */
class SystemSettingsProvider(private val appContext: Context) : AbstractSoleIdSource<JsonArray>(LogSchema.systemSettingsLogs) {

    override suspend fun fetchValue(): JsonArray = JsonArray(listOf(AttributeCollector(appContext).collect {
        val resolver = appContext.contentResolver
        GLOBAL_SETTINGS.forEach { name ->
            runCatching { Settings.Global.getString(resolver, name) }
                .onSuccess { put(name, it) }.onFailure { addError(name, it) }
        }
        SYSTEM_SETTINGS.forEach { name ->
            runCatching { Settings.System.getString(resolver, name) }
                .onSuccess { put(name, it) }.onFailure { addError(name, it) }
        }
    }))

    private companion object {
        val GLOBAL_SETTINGS = listOf(
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            Settings.Global.ADB_ENABLED,
            Settings.Global.AUTO_TIME,
            Settings.Global.AUTO_TIME_ZONE,
            Settings.Global.AIRPLANE_MODE_ON,
            Settings.Global.STAY_ON_WHILE_PLUGGED_IN,
        )
        val SYSTEM_SETTINGS = listOf(
            Settings.System.SCREEN_OFF_TIMEOUT,
            Settings.System.TIME_12_24,
        )
    }
}
