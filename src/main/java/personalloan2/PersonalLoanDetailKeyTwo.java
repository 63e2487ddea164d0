/*
 * Mutable static field with the same class name as PersonalLoanDetailKeyOne.
 */
package personalloan2;

public final class PersonalLoanDetailKeyTwo {
    public static String viewModelClassName =
            "uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanAccountDetailViewModel";
}
