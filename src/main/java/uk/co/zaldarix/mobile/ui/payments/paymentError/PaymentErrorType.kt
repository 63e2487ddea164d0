package uk.co.zaldarix.mobile.ui.payments.paymentError

/**
 * Why a payment journey can't start: the payment error screen picks its message from it, and the
 * deep link "paymentError?paymentError=NAME" carries it by its name.
 */
enum class PaymentErrorType {
    CANT_MAKE_PAYMENTS,
    MAKE_PAYMENT_OR_TRANSFER,
    NO_ELIGIBLE_ACCOUNTS,
    PAY_NEW_OR_EXISTING,
    RBP_ZERO_LIMIT,
}
