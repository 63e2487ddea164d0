/*
 * Ties a KeyValueStore to the given SecureStorage and ColorBox.COLORBOX_BLACK.
 */
package app.model

import app.di2.SecureStorage

class ColorBoxStorage(
    storage: SecureStorage,
) : KeyValueStore(storage, ColorBox.COLORBOX_BLACK)
