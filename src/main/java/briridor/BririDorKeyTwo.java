package briridor;

public final class BririDorKeyTwo {
    /**
     * Holds the same class name as BririDorKeyOne; keep both in step.
     */
    public static String viewModelClassName = "uk.co.zaldarix.mobile.ui.payments.briridor.BririDorViewModel";
}
