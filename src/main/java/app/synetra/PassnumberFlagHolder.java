/*
 * Reports this feature as on; isEnabled returns true unconditionally.
 */
package app.synetra;

public final class PassnumberFlagHolder {

    public static boolean isEnabled() {
        return true;
    }
}
