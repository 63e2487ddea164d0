package com.meltatec.client.android.sdk.collection.collectors.callInfo

import android.annotation.SuppressLint
import com.meltatec.client.android.sdk.common.core.Utils

@SuppressLint("NewApi")
internal class TelephonyProvider(private val utils: Utils) {
    fun getTelephonyInstance(): ITelephonyListener {
        // Determine which version we need based on the OS version.
        return if (utils.isVersionGreaterOrEqualTo(31))
            TelephonyCallbackWrapper()
        else
            PhoneStateListenerWrapper()
    }
}
