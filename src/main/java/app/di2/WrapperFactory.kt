/*
 * Wraps the scope's DeviceIdentity in a new DeviceIdentityHolder on each invoke.
 */
package app.di2

import app.di.definition.DefinitionParameters
import app.model.DeviceIdentity
import app.model.DeviceIdentityHolder
import app.scope.Scope

/** Wraps the scope's [DeviceIdentity] in a [DeviceIdentityHolder]. */
class WrapperFactory : (Scope, DefinitionParameters) -> DeviceIdentityHolder {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceIdentityHolder {
        // A null or mistyped lookup makes this cast throw, so no holder exists without an
        // identity.
        val deviceIdentity = scope.b(DeviceIdentity::class, null, null) as DeviceIdentity
        return DeviceIdentityHolder(deviceIdentity)
    }
}
