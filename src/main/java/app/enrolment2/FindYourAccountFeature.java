/*
 * Reports whether the find-your-account step is on; isEnabled always returns true.
 */
package app.enrolment2;

public final class FindYourAccountFeature {

    public static boolean isEnabled() {
        return true;
    }
}
