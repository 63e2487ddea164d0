// Stand-in for the capture SDK's licence manager under its obfuscated name (the SDK is not served by
// the registry). h.a.a(licence, feature) throws LicenseException unless the licence is one the
// vendor issued for that feature; h.a.b(licence) tells whether the licence has run out. A licence
// is proved by the vendor's signature, and the vendor's verification key is not part of this
// stand-in, so no licence can be shown to be genuine here: an empty licence is refused as missing
// and any other as unverified, and an unverifiable licence counts as run out. The check therefore
// stays in force.
package com.lanlazo.renbedex.core

class h private constructor() {

    /** Throws [LicenseException] when [license] does not grant [feature]. */
    fun a(license: String, feature: String) {
        if (license.isBlank()) {
            throw LicenseException("No license was given for the $feature feature")
        }
        if (!isVerified(license)) {
            throw LicenseException("The license could not be verified for the $feature feature")
        }
    }

    /** Whether [license] has run out; a licence that cannot be verified counts as run out. */
    fun b(license: String): Boolean = !isVerified(license)

    private fun isVerified(license: String): Boolean = false

    companion object {
        @JvmField
        val a: h = h()
    }
}
