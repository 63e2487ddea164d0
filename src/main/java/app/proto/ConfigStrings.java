/*
 * Lazily fills a shared string table on the first lookup, then returns entries by index.
 */
package app.proto;

public class ConfigStrings {

    public static String[] strings;

    public static String getString(int id) {
        if (strings == null)
            strings = new XorDecoder(1554930628).decodeLines(new byte[]{});
        return strings[id];
    }
}
