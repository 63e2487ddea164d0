package com.meltatec.client.android.sdk.collection.collectors.callInfo

import android.telephony.TelephonyManager
import com.meltatec.client.android.sdk.common.logging.Log

/**
 * A wrapper class for the actual telephony (cellular) manager.
 */
internal interface ITelephonyListener {
    /**
     * Registers the current telephony listener instance
     */
    fun register(callback: ICallInfoEventHandler)

    /**
     * Unregisters the current telephony listener instance
     */
    fun unregister(callback: ICallInfoEventHandler)

    /**
     * Returns if the telephony instance is currently registered
     */
    fun isRegistered(): Boolean

    /**
     * reports call state event using current event handler.
     *
     * @param state The call state to report.
     */
    fun reportCallState(state: CallState)

    /**
     * reports call state out of an integer call state value.
     *
     * @param state The call state to report in integer value.
     */

    @Suppress("DEPRECATION")
    fun callStateChanged(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                reportCallState(CallState.IDLE)
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                reportCallState(CallState.RINGING)
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                reportCallState(CallState.IN_CALL)
            }
            else -> {
                Log.logger.debug("Received an unknown call state: $state")
            }
        }
    }
}
