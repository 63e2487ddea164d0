/*
 * Holds the same class-name string as RegistrationOtcViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class RegistrationOtcViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.RegistrationOTCViewModel";
}
