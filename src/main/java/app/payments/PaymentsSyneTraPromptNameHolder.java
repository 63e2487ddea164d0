package app.payments;

public final class PaymentsSyneTraPromptNameHolder {
    /**
     * Same text as PaymentsSyneTraViewModelNameHolder, but each field can change independently.
     */
    public static String viewModelName = "uk.co.zaldarix.mobile.ui.payments.PaymentsSyneTraPromptViewModel";
}
