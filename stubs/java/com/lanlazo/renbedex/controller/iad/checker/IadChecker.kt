// Stand-in for the capture SDK's IadChecker (the SDK is not served by the registry): the
// injection-attack check of the device a capture runs on. isGenuine is true only when the SDK's own
// root checks (RootChecker, in this package) find nothing; those checks rest on the SDK's native
// library, and a device without it is not taken as genuine.
package com.lanlazo.renbedex.controller.iad.checker

import android.content.Context

class IadChecker(context: Context) {
    private val rootChecker = RootChecker(context)

    fun isGenuine(): Boolean = !rootChecker.runChecks()
}
