// Stand-in for the capture SDK's NfcDeviceAntennaUtil (the SDK is not served by the registry): where
// the device's NFC antenna sits. It comes from the adapter's antenna information (API 34+): the
// first antenna's height on the device, in thirds; UNKNOWN without an adapter or that information.
package com.lanlazo.renbedex.nfc.util

import android.content.Context
import android.nfc.NfcAdapter
import android.os.Build

object NfcDeviceAntennaUtil {
    enum class Location {
        TOP,
        MIDDLE,
        BOTTOM,
        UNKNOWN
    }

    @JvmStatic
    fun getNfcAntennaLocation(context: Context): Location {
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return Location.UNKNOWN
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return Location.UNKNOWN
        val info = runCatching { adapter.nfcAntennaInfo }.getOrNull() ?: return Location.UNKNOWN
        val antenna = info.availableNfcAntennas.firstOrNull() ?: return Location.UNKNOWN
        val height = info.deviceHeight
        if (height <= 0) return Location.UNKNOWN
        // Antenna positions are measured from the top-left corner, the device held in portrait.
        val fromTop = antenna.locationY
        return when {
            fromTop < height / 3 -> Location.TOP
            fromTop < 2 * height / 3 -> Location.MIDDLE
            else -> Location.BOTTOM
        }
    }
}
