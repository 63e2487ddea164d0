/*
 * Hands its SecureStorage to PreferencesWrapper and adds nothing else.
 */
package app.model

import app.di2.SecureStorage

class StorageBackedNotice(
    storage: SecureStorage,
) : PreferencesWrapper(storage)
