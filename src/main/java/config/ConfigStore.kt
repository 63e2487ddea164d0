package config

import android.content.SharedPreferences

/**
 * The app's own configuration values, kept in their SharedPreferences file; CoreModule provides
 * one for the whole app.
 */
class ConfigStore(val preferences: SharedPreferences)
