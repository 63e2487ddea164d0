// Stand-in for a helper of the capture SDK (the SDK is not served by the registry; its files import
// it under this package): whether a capture records a video along with its picture.
package camera

import com.lanlazo.renbedex.core.RenbeDexSettings

fun RenbeDexSettings.Camera.VideoRecord.isRecordingEnabled(): Boolean = recordingEnabled
