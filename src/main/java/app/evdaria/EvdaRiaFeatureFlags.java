/*
 * Reports availability; isAvailable always returns true without checking any condition.
 */
package app.evdaria;

public final class EvdaRiaFeatureFlags {

    public static boolean isAvailable() {
        return true;
    }
}
