package app.di2

import app.model.DeviceIdentity
import app.model.DeviceIdentityHolder

/** Wraps the scope's [DeviceIdentity] in a [DeviceIdentityHolder]. */
class WrapperFactory : (hl.a_2, el.a_2) -> DeviceIdentityHolder {
    override fun invoke(scope: hl.a_2, parameters: el.a_2): DeviceIdentityHolder {
        // The cast throws on null or another type, so a holder never wraps a missing identity.
        val deviceIdentity = scope.b(DeviceIdentity::class, null, null) as DeviceIdentity
        return DeviceIdentityHolder(deviceIdentity)
    }
}
