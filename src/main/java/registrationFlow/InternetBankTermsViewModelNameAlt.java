/*
 * Holds the same class-name string as InternetBankTermsViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class InternetBankTermsViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.InternetBankTermsAndConditionsViewModel";
}
