package app.addpayee

/**
 * The gateway request the add-payee screen makes or retries: the Confirmation of Payee check, the
 * new-payee selection, or submitting the new payee's details.
 */
enum class PayeeGatewayCall {
    CHECK_PAYEE_DETAILS,
    NEW_PAYEE_SELECTED,
    SUBMIT_NEW_PAYEE_DETAILS
}
