/*
 * isSpringboardEnabled returns true unconditionally; it reads no configuration or state.
 */
package quabevio;

public final class SpringboardFeatureFlags {
    public static boolean isSpringboardEnabled() {
        return true;
    }
}
