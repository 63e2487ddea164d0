// Stand-in for ML Kit's InputImage under its obfuscated name (ML Kit is not served by the
// registry): one frame for the face detector, either a bitmap (a) or NV21 bytes (b), with the
// clockwise rotation that makes it upright.
package e8;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;

public final class a_2 {
    private final Bitmap bitmap;
    private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private a_2(Bitmap bitmap, byte[] bytes, int width, int height, int rotationDegrees, int format) {
        if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180 && rotationDegrees != 270) {
            throw new IllegalArgumentException("Rotation must be 0, 90, 180 or 270: " + rotationDegrees);
        }
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    /** An image over a bitmap. */
    public static a_2 a(Bitmap bitmap, int rotationDegrees) {
        return new a_2(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, -1);
    }

    /** An image over NV21 bytes: width x height luma bytes, then interleaved V and U at half size. */
    public static a_2 b(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        if (format != ImageFormat.NV21) {
            throw new IllegalArgumentException("Only NV21 bytes are read: format " + format);
        }
        if (bytes.length < width * height * 3 / 2) {
            throw new IllegalArgumentException("NV21 buffer too short for " + width + "x" + height);
        }
        return new a_2(null, bytes, width, height, rotationDegrees, format);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public int getFormat() {
        return format;
    }
}
