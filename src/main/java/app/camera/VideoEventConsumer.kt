/*
 * Forwards video recording events to a callback until disable() is called; after that, events are
 * still received but dropped.
 */
package app.camera

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer

internal class VideoEventConsumer(
    private val onEvent: (VideoRecordEvent) -> Unit
) : Consumer<VideoRecordEvent> {

    override fun accept(event: VideoRecordEvent) {
        event?.apply {
            if (enabled) {
                onEvent.invoke(this)
            } else {
                toString()
            }
        }
    }

    /**
     * Starts as true. Only disable() changes it in this class, and nothing here sets it back.
     */
    internal var enabled = true

    fun disable() {
        enabled = false
    }

    companion object
}
