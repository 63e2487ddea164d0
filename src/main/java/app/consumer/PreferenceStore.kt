package app.consumer

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContextHolder

/**
 * The chat SDK's stored settings, one set per brand (settings for the whole app go under the
 * brand "appLevelPreferences"): each value is kept in a private SharedPreferences file under the
 * brand and key.
 */
class PreferenceStore private constructor() {

    private val preferences: SharedPreferences by lazy {
        AppContextHolder.instance.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun keyOf(key: String, brandId: String?) = "${brandId.orEmpty()}:$key"

    fun getString(key: String, brandId: String?, defaultValue: String?): String? =
        preferences.getString(keyOf(key, brandId), defaultValue)

    fun getStringValue(key: String, brandId: String?, defaultValue: String?): String? =
        getString(key, brandId, defaultValue)

    fun getBoolean(key: String, brandId: String?, defaultValue: Boolean): Boolean =
        preferences.getBoolean(keyOf(key, brandId), defaultValue)

    fun getLong(key: String, brandId: String?, defaultValue: Long): Long =
        preferences.getLong(keyOf(key, brandId), defaultValue)

    fun getStringSet(key: String, brandId: String?, defaultValue: Set<String>): Set<String> =
        preferences.getStringSet(keyOf(key, brandId), defaultValue) ?: defaultValue

    fun contains(key: String, brandId: String?): Boolean = preferences.contains(keyOf(key, brandId))

    fun putString(key: String, brandId: String?, value: String?) {
        preferences.edit().putString(keyOf(key, brandId), value).apply()
    }

    fun putBoolean(key: String, brandId: String?, value: Boolean) {
        preferences.edit().putBoolean(keyOf(key, brandId), value).apply()
    }

    fun putLong(key: String, brandId: String?, value: Long) {
        preferences.edit().putLong(keyOf(key, brandId), value).apply()
    }

    fun putInt(key: String, brandId: String?, value: Int) {
        preferences.edit().putInt(keyOf(key, brandId), value).apply()
    }

    fun putStringSet(key: String, brandId: String?, value: Set<String>?) {
        preferences.edit().putStringSet(keyOf(key, brandId), value).apply()
    }

    fun remove(key: String, brandId: String?) {
        preferences.edit().remove(keyOf(key, brandId)).apply()
    }

    companion object {
        private const val FILE_NAME = "chat_sdk_preferences"

        @get:JvmName("sharedInstance")
        val instance: PreferenceStore by lazy { PreferenceStore() }

        @JvmStatic
        fun getInstance(): PreferenceStore = instance
    }
}
