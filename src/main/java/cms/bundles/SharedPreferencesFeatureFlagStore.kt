/*
 * Persists flag values in a private SharedPreferences file keyed by enum name, and falls back to
 * FeatureFlags defaults for flags never set here.
 */
package cms.bundles

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Implementation of FeatureFlagStore that uses SharedPreferences
 */
class SharedPreferencesFeatureFlagStore(app: Application): FeatureFlagStore {

    companion object {
        private const val LOCAL_FEATURE_FLAGS_KEY = "LOCAL_FEATURE_FLAGS_KEY"
    }

    private val preferences: SharedPreferences = app
        .getSharedPreferences(LOCAL_FEATURE_FLAGS_KEY, Context.MODE_PRIVATE)

    override fun setFlag(flag: FeatureFlag, value: Boolean) {
        preferences.edit {
            putBoolean(flag.name, value)
            apply()
        }
    }

    override fun getFlag(flag: FeatureFlag): Boolean? {
        // Checking contains first keeps a stored false distinct from a key that was never set.
        return if(preferences.contains(flag.name)) {
            preferences.getBoolean(flag.name, false)
        } else {
            FeatureFlags.getAllFlags()[flag]
        }
    }

    override fun clearFlags() {
        preferences.edit {
            // After clearing, every getFlag falls back to the FeatureFlags defaults.
            clear()
            apply()
        }
    }
}
