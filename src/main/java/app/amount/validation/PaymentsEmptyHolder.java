/*
 * Empty final class with no fields, methods or behavior.
 */
package app.amount.validation;

public final class PaymentsEmptyHolder {}
