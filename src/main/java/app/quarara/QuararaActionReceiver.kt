/*
 * Receives the control broadcasts and dispatches each action string to the matching listener
 * method.
 */
package app.quarara

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class QuararaActionReceiver(private val onQuararaActionListener: QuararaActionListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The strings must match the constants in PictureInPicture.kt; null or unknown actions do
        // nothing, and a missing dialog extra reaches endCall as null.
        when (intent?.action) {
            "action.flip_camera" -> onQuararaActionListener.flipCamera()
            "action.mute_mic" -> onQuararaActionListener.muteMic()
            "action.mute_video" -> onQuararaActionListener.muteVideo()
            "action.end_call" -> onQuararaActionListener.endCall(intent?.getStringExtra("dialog.id"))
        }
    }
}
