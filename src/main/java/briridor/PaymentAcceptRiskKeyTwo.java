/*
 * Mutable static field with the same PaymentAcceptRiskViewModel class name as
 * PaymentAcceptRiskKeyOne.
 */
package briridor;

public final class PaymentAcceptRiskKeyTwo {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.briridor.PaymentAcceptRiskViewModel";
}
