// Stand-in for androidx.camera:camera-video's VideoRecordEvent (CameraX is not served by the
// registry): an event of a video recording. This device records nothing, so none is made.
package androidx.camera.video;

public abstract class VideoRecordEvent {
    protected VideoRecordEvent() {
    }
}
