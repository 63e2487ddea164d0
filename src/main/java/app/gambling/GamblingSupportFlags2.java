/*
 * Second feature switch, also fixed to return true from isEnabled.
 */
package app.gambling;

public final class GamblingSupportFlags2 {

    public static boolean isEnabled() {
        return true;
    }
}
