/*
 * Six relative endpoint paths for standing order authorisations, following the same operation
 * layout as the immediate and scheduled payment objects.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.urls

object StandingOrderAuthorisationSca {
    /**
     * Paths are relative, with no leading slash or host, and each repeats the
     * StandingOrderAuthorisationSca segment as a literal.
     */
    const val getPaymentAuthorisations =
        "CustomerAuthorisation/StandingOrderAuthorisationSca/GetPaymentAuthorisations"

    const val updatePaymentAuthorisations =
        "CustomerAuthorisation/StandingOrderAuthorisationSca/UpdatePaymentAuthorisations"

    const val cancelPaymentAuthorisation =
        "CustomerAuthorisation/StandingOrderAuthorisationSca/CancelPaymentAuthorisation"

    const val stopPayment =
        "CustomerAuthorisation/StandingOrderAuthorisationSca/StopPayment"

    const val checkAccountMandate =
        "CustomerAuthorisation/StandingOrderAuthorisationSca/CheckAccountMandate"

    const val acceptBririDorInitialWarning =
        "CustomerAuthorisation/StandingOrderAuthorisationSca/AcceptBririDorInitialWarning"
}
