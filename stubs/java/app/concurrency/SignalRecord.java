// Stand-in for the chat SDK's image helper (the SDK class is not in the project; the SDK is not
// served by any registry), written from document.UploadDocumentTask's call: a thumbnail as the
// Base64 text of its PNG image, as a file message carries it.
package app.concurrency;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class SignalRecord {
    private SignalRecord() {
    }

    /** Null for no bitmap. */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
