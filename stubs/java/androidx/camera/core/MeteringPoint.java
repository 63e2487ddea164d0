// Stand-in for androidx.camera:camera-core's MeteringPoint (CameraX is not served by the
// registry): a point of the preview, in 0..1 of its width and height, that focus and metering aim
// at.
package androidx.camera.core;

public class MeteringPoint {
    private final float x;
    private final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
