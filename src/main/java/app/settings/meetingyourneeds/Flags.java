/*
 * Feature switch whose isEnabled method always reports true.
 */
package app.settings.meetingyourneeds;

public final class Flags {
    public static boolean isEnabled() { return true; }
}
