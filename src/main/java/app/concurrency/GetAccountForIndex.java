package app.concurrency;

import android.content.Context;

import java.io.File;

/**
 * Where the chat keeps files on the device: under the app's private files folder. getFile gives
 * the file of that name in the given sub-folder, making the folder when it is missing, or null
 * when the folder cannot be made.
 */
public final class GetAccountForIndex {
    private GetAccountForIndex() {
    }

    public static File getFile(Context context, String path, String filename) {
        File folder = new File(context.getFilesDir(), path);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, filename);
    }
}
