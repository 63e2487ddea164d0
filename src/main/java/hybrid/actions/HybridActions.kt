/*
 * Builds the intent filter and receiver for the hybrid actions and registers the receiver on a
 * Context, logging the failure instead of throwing when registration fails.
 */
package hybrid.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.logging2.EvdeDexLog as SdkLog
import app.mode.ModeListener

internal val actionFilter = IntentFilter().apply {
    addAction("action.change_view_mode")
    addAction("action.open_camera")
    addAction("action.open_photo_picker")
    addAction("action.show_file_chooser")
}

internal fun createReceiver(
    onHybridSDKActionListener: ModeListener
): BroadcastReceiver = ActionBroadcastReceiver(onHybridSDKActionListener)

/**
 * Inside, the two- and three-argument calls reach Context's own registerReceiver, not this
 * one-argument extension.
 */
fun Context.registerReceiver(broadcastReceiver: BroadcastReceiver)  {
    runCatching {
        // From API 33 an export flag is passed; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent by the app itself.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, actionFilter)
        }
    }.onFailure {
        SdkLog.error("HybridSDKActions", "Failed to register broadcast receiver", it)
    }
}
