/*
 * Stores the instant as its ISO-8601 string, since preference keys cannot hold an Instant.
 */
package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences
import java.time.Instant

internal fun MutablePreferences.setPaperlessTimestamp(value: Instant) {
    set(PreferenceStorage.PreferenceKeys.paperlessTimestampKey, value.toString())
}
