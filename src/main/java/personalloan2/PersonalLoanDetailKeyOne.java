/*
 * Mutable static field holding the PersonalLoanAccountDetailViewModel's fully qualified class
 * name.
 */
package personalloan2;

public final class PersonalLoanDetailKeyOne {
    public static String viewModelClassName =
            "uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanAccountDetailViewModel";
}
