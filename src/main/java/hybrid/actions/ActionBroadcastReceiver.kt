/*
 * Turns the four known broadcast actions into calls on a ModeListener.
 */
package hybrid.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.mode.ModeListener

internal class ActionBroadcastReceiver(val listener: ModeListener): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or an unknown action falls to else and does nothing; a missing read-only
        // extra counts as false.
        when(intent?.action) {
            "action.change_view_mode" -> listener.setReadOnlyMode(intent?.getBooleanExtra("mode.read_only", false) ?: false)
            "action.open_camera" -> listener.onClose()
            "action.show_file_chooser" -> listener.onOpen()
            "action.open_photo_picker" -> listener.onReset()
            else -> {}
        }
    }

}
