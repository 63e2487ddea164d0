/*
 * Holds the same class-name string as BankingAppTermsViewModelName, in its own non-final static
 * field.
 */
package registrationFlow;

public final class BankingAppTermsViewModelNameAlt {

    public static String className = "uk.co.zaldarix.mobile.ui.security.registration.BankingAppTermsAndConditionsViewModel";
}
