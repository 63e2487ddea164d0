/*
 * Empty final class with no fields or methods, and no behavior.
 */
package accounts.callbacks;

public final class PaymentSourceFragmentMarker {
}
