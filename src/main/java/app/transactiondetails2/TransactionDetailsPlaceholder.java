/*
 * Declares an empty final class with no fields or methods.
 */
package app.transactiondetails2;

public final class TransactionDetailsPlaceholder {
}
