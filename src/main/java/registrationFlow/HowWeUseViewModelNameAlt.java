/*
 * Holds the same class-name string as HowWeUseViewModelName, in its own non-final static field.
 */
package registrationFlow;

public final class HowWeUseViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.HowWeUseYourInformationViewModel";
}
