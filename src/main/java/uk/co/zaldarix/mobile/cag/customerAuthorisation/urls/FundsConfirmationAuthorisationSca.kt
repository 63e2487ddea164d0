/*
 * Two constant relative paths for getting and updating funds confirmation authorisations.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.urls

object FundsConfirmationAuthorisationSca {

    /**
     * Unlike the payment objects, this one has no cancel, stop or mandate paths.
     */
    const val getFundsConfirmationAuthorisation = "CustomerAuthorisation/FundsConfirmationAuthorisationSca/GetFundsConfirmationAuthorisation"
    const val updateFundsConfirmationAuthorisation = "CustomerAuthorisation/FundsConfirmationAuthorisationSca/UpdateFundsConfirmationAuthorisation"

}
