/*
 * Declares an empty final class that has no members or behaviour.
 */
package app.payments.submission;

public final class PaymentSubmissionHolder {

}
