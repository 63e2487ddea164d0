/*
 * Reports this feature as on; isEnabled returns true unconditionally.
 */
package app.synetra;

public final class PassnumberFlag {

    public static boolean isEnabled() {
        return true;
    }
}
