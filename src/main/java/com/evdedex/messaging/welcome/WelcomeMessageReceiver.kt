/*
 * Broadcast receiver that passes only the action string of each received intent to an
 * EventListener. Its companion has helpers to register the receiver for one brand and to send
 * broadcasts limited to this package.
 */
package com.evdedex.messaging.welcome

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import actions.EventListener

class WelcomeMessageReceiver private constructor(private val listener: EventListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action?.also { listener.onEvent(it) }
    }

    companion object ReceiverCompanion {
        @JvmStatic
        fun createReceiver(listener: EventListener): BroadcastReceiver = WelcomeMessageReceiver(listener)

        /**
         * Matches the brand-specific response action (welcome.message.response followed by
         * brandId) and the shared change action.
         */
        private fun buildFilter(brandId: String) = IntentFilter("welcome.message.response" + brandId)
            .apply { addAction("action.welcome.message.changed") }

        @JvmStatic
        fun register(receiver: BroadcastReceiver, context: Context, brandId: String) {
            // From API 33 a dynamically registered receiver must declare whether it is exported;
            // not exported keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, buildFilter(brandId), Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, buildFilter(brandId))
            }
        }

        fun sendBroadcast(context: Context, action: String, key: String? = null) {
            // setPackage keeps delivery inside this app; the key goes in the value extra, which
            // onReceive does not pass on.
            context.sendBroadcast(Intent(action).setPackage(context.packageName)
                .apply { if (key != null) putExtra("value", key) })
        }
    }
}
