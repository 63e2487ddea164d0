// Stand-in for an obfuscated MRZ helper of the capture SDK (the SDK is not served by the registry):
// k tells whether 9 characters are a valid Dutch citizen service number (MrzValidator.isValidBsn).
package com.lanlazo.renbedex.core

object n {
    @JvmStatic
    fun k(candidate: String): Boolean = MrzValidator.isValidBsn(candidate)
}
