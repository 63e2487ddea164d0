/*
 * Mutable static field holding the BririDorViewModel's fully qualified class name.
 */
package briridor;

public final class BririDorKeyOne {
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.briridor.BririDorViewModel";
}
