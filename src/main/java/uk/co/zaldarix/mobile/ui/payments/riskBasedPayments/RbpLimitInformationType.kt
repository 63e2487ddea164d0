package uk.co.zaldarix.mobile.ui.payments.riskBasedPayments

/**
 * Which limit screen the risk-based-payment information page shows. Passed as a navigation
 * argument and written by name into the "limitExceeded?type=" deep link.
 */
enum class RbpLimitInformationType {
    LIMIT_INFORMATION_DEFAULT,
    LIMIT_INFORMATION_GUIDANCE,
    LIMIT_REACHED,
    LIMIT_EXCEEDED
}
