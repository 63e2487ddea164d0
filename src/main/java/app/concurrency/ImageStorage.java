package app.concurrency;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Keeps the preview images of chat files on the device, one folder per target.
 */
public final class ImageStorage {

    private ImageStorage() {
    }

    /**
     * Writes a base64 preview (optionally a data URI) to a new file and returns its path; null for
     * an empty or unreadable preview.
     */
    public static String savePreviewImage(Context context, String preview, String targetId) {
        if (preview == null || preview.isEmpty()) {
            return null;
        }
        String data = preview.contains(",") ? preview.substring(preview.indexOf(',') + 1) : preview;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            File folder = new File(new File(context.getFilesDir(), "previews"), targetId == null ? "" : targetId);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return null;
            }
            File file = new File(folder, UUID.randomUUID() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file.getAbsolutePath();
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }
}
