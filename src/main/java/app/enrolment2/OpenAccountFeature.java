/*
 * Reports whether the open-account step is on; isEnabled always returns true.
 */
package app.enrolment2;

public final class OpenAccountFeature {

    public static boolean isEnabled() {
        return true;
    }
}
