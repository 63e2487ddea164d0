/*
 * Holds the same class-name string as VerifyYourNumberViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class VerifyYourNumberViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.VerifyYourNumberChapterViewModel";
}
