// Stand-in for a helper of the capture SDK (the SDK is not served by the registry):
// getOrientation gives the device's current orientation (Configuration.ORIENTATION_*).
package com.lanlazo.renbedex.core

import android.content.Context

object ProfileListener {
    @JvmStatic
    fun getOrientation(context: Context): Int = context.resources.configuration.orientation
}
