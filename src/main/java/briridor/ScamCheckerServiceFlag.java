/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package briridor;

public final class ScamCheckerServiceFlag {

    public static boolean isEnabled() {
        return true;
    }
}
