/*
 * Final class with no members, holding no state or behaviour.
 */
package app.payments.selectpayee;

public final class PaymentSelectPayeeEmpty {
}
