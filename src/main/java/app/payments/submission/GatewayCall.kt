package app.payments.submission

/**
 * The gateway request the payment submission screen makes or retries: submitting a payment or a
 * transfer, accepting a soft reject of either, or accepting a high-risk payment warning.
 */
enum class GatewayCall {
    SUBMIT_PAYMENTS,
    ACCEPT_SOFT_REJECT,
    ACCEPT_HIGH_RISK_PAYMENT,
    SUBMIT_TRANSFER,
    TRANSFER_SOFT_REJECT
}
