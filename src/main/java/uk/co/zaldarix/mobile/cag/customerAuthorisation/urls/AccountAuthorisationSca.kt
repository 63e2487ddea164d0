/*
 * Constant relative paths for getting and updating account authorisations.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.urls

object AccountAuthorisationSca {
    /**
     * Both paths repeat the AccountAuthorisationSca segment as literal text.
     */
    const val getAccountAuthorisations = "CustomerAuthorisation/AccountAuthorisationSca/GetAccountAuthorisations"
    const val updateAccountAuthorisations = "CustomerAuthorisation/AccountAuthorisationSca/UpdateAccountAuthorisations"
}
