/*
 * Holds six relative endpoint paths for domestic VRP consent authorisations: get, update and
 * cancel payment authorisations, stop payment, check account mandate and
 * acceptBririDorInitialWarning.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.urls

object DomesticVrpConsentsAuthorisationSca {
    /**
     * Each value is a literal prefix plus the operation name, so renaming this object leaves the
     * paths unchanged.
     */
    const val getPaymentAuthorisations =
        "CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/GetPaymentAuthorisations"

    const val updatePaymentAuthorisations =
        "CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/UpdatePaymentAuthorisations"

    const val cancelPaymentAuthorisation =
        "CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/CancelPaymentAuthorisation"

    const val stopPayment =
        "CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/StopPayment"

    const val checkAccountMandate =
        "CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/CheckAccountMandate"

    const val acceptBririDorInitialWarning =
        "CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/AcceptBririDorInitialWarning"
}
