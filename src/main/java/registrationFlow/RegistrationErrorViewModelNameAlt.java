/*
 * Holds the same class-name string as RegistrationErrorViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class RegistrationErrorViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.RegistrationErrorViewModel";
}
