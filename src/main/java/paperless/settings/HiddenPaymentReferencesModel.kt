/*
 * Carries a nullable, reassignable list of account-number strings.
 */
package paperless.settings

data class HiddenPaymentReferencesModel(
    var accountNumberList: List<String>?
)
