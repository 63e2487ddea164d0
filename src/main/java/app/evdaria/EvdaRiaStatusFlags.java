/*
 * Reports status enablement; isEnabled always returns true without reading any state.
 */
package app.evdaria;

public final class EvdaRiaStatusFlags {

    public static boolean isEnabled() {
        return true;
    }
}
