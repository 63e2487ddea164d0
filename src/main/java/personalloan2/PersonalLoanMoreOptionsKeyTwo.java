/*
 * Mutable static field with the same class name as PersonalLoanMoreOptionsKeyOne.
 */
package personalloan2;

public final class PersonalLoanMoreOptionsKeyTwo {
    public static String viewModelClassName =
            "uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanMoreOptionsViewModel";
}
