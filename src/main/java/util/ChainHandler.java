package util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import io.streams.StreamUtils;

/**
 * Reads files packaged in the app's assets, for the integrity check's hashing.
 */
public final class ChainHandler {

    private ChainHandler() {
    }

    /** The whole asset as bytes; a missing asset is an IOException. */
    public static byte[] readAsset(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            return StreamUtils.readAllBytes(in);
        } finally {
            in.close();
        }
    }
}
