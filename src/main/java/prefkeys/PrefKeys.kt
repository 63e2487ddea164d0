package prefkeys

import app.devpanel.matchesPrefKey as isStoredPrefKey

/**
 * Whether a stub option's name is the one stored in the stub preferences; nothing stored matches
 * nothing.
 */
fun matchesPrefKey(name: String, prefKey: String?): Boolean =
    prefKey != null && name.isStoredPrefKey(prefKey)
