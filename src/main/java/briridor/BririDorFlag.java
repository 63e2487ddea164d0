/*
 * Feature switch whose isEnabled check returns true on every call.
 */
package briridor;

public final class BririDorFlag {

    public static boolean isEnabled() {
        return true;
    }

}
