// Stand-in for the device-risk SDK (InMobile/MME): the grey colour box, the encrypted store of its
// state (registration flags, init parameters, device token ...), as ColorBoxStorage is the black one.
package app.model

import app.di2.SecureStorage

class GreyStore(
    storage: SecureStorage,
) : KeyValueStore(storage, StorageKey.COLORBOX_GREY)
