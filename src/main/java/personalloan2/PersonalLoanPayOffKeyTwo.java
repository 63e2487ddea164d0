/*
 * Mutable static field with the same class name as PersonalLoanPayOffKeyOne.
 */
package personalloan2;

public final class PersonalLoanPayOffKeyTwo {
    public static String viewModelClassName =
            "uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanPayOffLoanViewModel";
}
