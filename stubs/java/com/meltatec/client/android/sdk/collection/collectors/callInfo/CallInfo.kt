// Stand-in for the SDK's call state listening (the SDK is not served by the registry): the call
// states that are reported, the handler they go to, and the two ways of hearing them from the
// TelephonyManager (TelephonyCallback from Android 12, PhoneStateListener before).
package com.meltatec.client.android.sdk.collection.collectors.callInfo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.meltatec.client.android.sdk.di.sdkInjector
import java.util.concurrent.Executors

enum class CallState {
    IDLE,
    RINGING,
    IN_CALL,
}

internal interface ICallInfoEventHandler {
    fun onCallState(state: CallState)
}

private fun telephonyManager(): TelephonyManager? =
    sdkInjector.provideApplicationCache().tryGet()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

@RequiresApi(Build.VERSION_CODES.S)
@SuppressLint("MissingPermission")
internal class TelephonyCallbackWrapper : TelephonyCallback(), TelephonyCallback.CallStateListener, ITelephonyListener {
    private var handler: ICallInfoEventHandler? = null

    override fun register(callback: ICallInfoEventHandler) {
        handler = callback
        telephonyManager()?.registerTelephonyCallback(Executors.newSingleThreadExecutor(), this)
    }

    override fun unregister(callback: ICallInfoEventHandler) {
        telephonyManager()?.unregisterTelephonyCallback(this)
        handler = null
    }

    override fun isRegistered(): Boolean = handler != null

    override fun reportCallState(state: CallState) {
        handler?.onCallState(state)
    }

    override fun onCallStateChanged(state: Int) = callStateChanged(state)
}

@Suppress("DEPRECATION")
internal class PhoneStateListenerWrapper : PhoneStateListener(), ITelephonyListener {
    private var handler: ICallInfoEventHandler? = null

    override fun register(callback: ICallInfoEventHandler) {
        handler = callback
        telephonyManager()?.listen(this, LISTEN_CALL_STATE)
    }

    override fun unregister(callback: ICallInfoEventHandler) {
        telephonyManager()?.listen(this, LISTEN_NONE)
        handler = null
    }

    override fun isRegistered(): Boolean = handler != null

    override fun reportCallState(state: CallState) {
        handler?.onCallState(state)
    }

    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, phoneNumber: String?) = callStateChanged(state)
}
