/*
 * Holds the same class name as the First variant, in a non-final static field.
 */
package app.help.names;

public final class RecognisedCardPaymentNameSecond {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.communication.help.RecognisedCardPaymentViewModel";
}
