/*
 * Six relative endpoint paths for scheduled payment authorisations, covering fetch, update,
 * cancel, stop payment, mandate check and acceptBririDorInitialWarning.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.urls

object ScheduledPaymentAuthorisationSca {
    /**
     * Each string spells out the ScheduledPaymentAuthorisationSca segment as a plain literal, so
     * the compiler will not catch a typo in a single path.
     */
    const val getPaymentAuthorisations =
        "CustomerAuthorisation/ScheduledPaymentAuthorisationSca/GetPaymentAuthorisations"

    const val updatePaymentAuthorisations =
        "CustomerAuthorisation/ScheduledPaymentAuthorisationSca/UpdatePaymentAuthorisations"

    const val cancelPaymentAuthorisation =
        "CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CancelPaymentAuthorisation"

    const val stopPayment =
        "CustomerAuthorisation/ScheduledPaymentAuthorisationSca/StopPayment"

    const val checkAccountMandate =
        "CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CheckAccountMandate"

    const val acceptBririDorInitialWarning =
        "CustomerAuthorisation/ScheduledPaymentAuthorisationSca/AcceptBririDorInitialWarning"
}
