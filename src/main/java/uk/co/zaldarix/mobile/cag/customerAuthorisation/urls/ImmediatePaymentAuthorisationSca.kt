/*
 * Six relative endpoint paths for immediate payment authorisations, using the same operation names
 * as the other CustomerAuthorisation objects, with only the middle segment differing.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.urls

object ImmediatePaymentAuthorisationSca {
    /**
     * As const vals these strings are inlined into callers at compile time, so an edit needs those
     * callers recompiled.
     */
    const val getPaymentAuthorisations =
        "CustomerAuthorisation/ImmediatePaymentAuthorisationSca/GetPaymentAuthorisations"

    const val updatePaymentAuthorisations =
        "CustomerAuthorisation/ImmediatePaymentAuthorisationSca/UpdatePaymentAuthorisations"

    const val cancelPaymentAuthorisation =
        "CustomerAuthorisation/ImmediatePaymentAuthorisationSca/CancelPaymentAuthorisation"

    const val stopPayment =
        "CustomerAuthorisation/ImmediatePaymentAuthorisationSca/StopPayment"

    const val checkAccountMandate =
        "CustomerAuthorisation/ImmediatePaymentAuthorisationSca/CheckAccountMandate"

    const val acceptBririDorInitialWarning =
        "CustomerAuthorisation/ImmediatePaymentAuthorisationSca/AcceptBririDorInitialWarning"
}
