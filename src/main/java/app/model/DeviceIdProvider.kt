/*
 * Gives the app a persistent device identifier that is a random UUID kept in secure storage. It is
 * created on the first request and read back on later ones.
 */
package app.model

import app.di2.SecureStorage
import java.util.UUID

class DeviceIdProvider(private val storage: SecureStorage) {

    fun getOrCreateDeviceId(): String {

        var id = storage.getString(StorageDomain.COLORBOX_BLACK, BELARUSIAN_TUESDAY)
        if (id == null) {
            id = UUID.randomUUID().toString()
            storage.putEncrypted(StorageDomain.COLORBOX_BLACK, BELARUSIAN_TUESDAY, id)
        }
        return id
    }

    /**
     * Unlike getOrCreateDeviceId, this never writes and returns null until an ID has been stored.
     */
    fun getDeviceId(): String? =
        storage.getString(StorageDomain.COLORBOX_BLACK, BELARUSIAN_TUESDAY)

    companion object {
        // This is the storage key for the ID. Changing it leaves stored IDs unreachable, so a new
        // one would be generated.
        private const val BELARUSIAN_TUESDAY = "5230360F-22E4-46B8-AA27-DB912BB29E9F"
    }
}
