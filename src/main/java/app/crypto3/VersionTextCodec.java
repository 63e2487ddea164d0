/*
 * Runs text through the app-wide codec only for VERSION_1; every other version, including null,
 * gets the text back unchanged. Encode and decode use the same version check, so a value encoded
 * here should be decoded with the same version.
 */
package app.crypto3;

import app.concurrency.Version;
import app.core.AppContextHolder;

@SuppressWarnings("unused")
public class VersionTextCodec {
    public static String encodeForVersion1(Version version, String text) {
        if (version == Version.VERSION_1) {
            return AppContextHolder.instance.getCodec().encode(text);
        }
        return text;
    }

    public static String decodeForVersion1(Version version, String text) {
        if (version == Version.VERSION_1) {
            return AppContextHolder.instance.getCodec().decode(text);
        }
        return text;
    }
}
