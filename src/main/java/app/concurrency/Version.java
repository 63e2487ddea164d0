/*
 * Two format versions, where an out-of-range index maps to VERSION_1. asArray returns a fresh
 * array on each call.
 */
package app.concurrency;

public enum Version {
    NONE, VERSION_1;

    public static final Version[] all = Version.values();

    public static Version[] asArray() {
        return new Version[]{NONE, VERSION_1};
    }

    public static Version fromIndex(int index) {
        if (index < 0 || index >= all.length) {
            return VERSION_1;
        } else {
            return all[index];
        }
    }
}
