// Stand-in for the capture SDK's FrameSource (the SDK is not served by the registry; the SDK's
// files import it under this package): a Frame over bytes a frame producer already holds, which
// calls closeCallback when it is closed.
package frames

import android.util.Size
import com.lanlazo.renbedex.core.Frame

class FrameSource(
    frameResolution: Size,
    override val imageFormat: Int,
    override val rotationDegrees: Int,
    override val imageBytes: ByteArray,
    private val closeCallback: () -> Unit
) : Frame {
    override val imageSize: Size = frameResolution

    override fun close() {
        closeCallback()
    }
}
