// Stand-in for the capture SDK's NfcUtil (the SDK is not served by the registry): whether the device
// has an NFC adapter.
package com.lanlazo.renbedex.nfc.util

import android.content.Context
import android.nfc.NfcAdapter

object NfcUtil {
    @JvmStatic
    fun isNfcSupported(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null
}
