/*
 * Holds the same class-name string as OneTimeCodeSuccessViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class OneTimeCodeSuccessViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.RegistrationOneTimeCodeSuccessViewModel";
}
