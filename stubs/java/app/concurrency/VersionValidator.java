// Stand-in for the chat SDK's version check (the SDK class is not in the project; the SDK is not
// served by any registry), written from app/conversation/ConfigurationFetcherTask and
// SiteSettingsFetcherTask: whether this SDK's version (5.25.0, as app/sdk/MessagingSdk names it) is
// at least the minimum version that the service asks for, compared number by number.
package app.concurrency;

public final class VersionValidator {
    static final String SDK_VERSION = "5.25.0";

    private VersionValidator() {
    }

    /** True when no minimum is given or it can't be read, or when the SDK is at least that version. */
    public static boolean isSupported(String minVersion) {
        if (minVersion == null || minVersion.trim().isEmpty()) {
            return true;
        }
        String[] min = minVersion.trim().split("\\.");
        String[] current = SDK_VERSION.split("\\.");
        try {
            for (int i = 0; i < Math.max(min.length, current.length); i++) {
                int m = i < min.length ? Integer.parseInt(min[i]) : 0;
                int c = i < current.length ? Integer.parseInt(current[i]) : 0;
                if (c != m) {
                    return c > m;
                }
            }
        } catch (NumberFormatException e) {
            return true;
        }
        return true;
    }
}
