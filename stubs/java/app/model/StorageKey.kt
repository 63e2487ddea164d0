// Stand-in for the device-risk SDK (InMobile/MME): the encrypted stores ("colour boxes") of its
// SecureStorage. Each has its own SharedPreferences file (prefsName) and its own AES key in the
// SDK key store (alias).
package app.model

enum class StorageKey(val alias: String) {
    COLORBOX_BLACK("inmobile_colorbox_black"),
    COLORBOX_GREY("inmobile_colorbox_grey");

    fun prefsName(): String = "$alias.prefs"
}

/** The same stores under the name the device id code uses. */
typealias StorageDomain = StorageKey

/** The same stores under the name the colour-box storages use. */
typealias ColorBox = StorageKey
