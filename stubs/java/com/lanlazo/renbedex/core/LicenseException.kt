// Stand-in for the capture SDK's LicenseException (the SDK is not served by the registry): thrown
// by the licence check (h) when a licence does not allow what is asked of it.
package com.lanlazo.renbedex.core

class LicenseException(message: String) : Exception(message)
