/*
 * Reports whether a card status update succeeded, with an optional error code.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

data class UpdateCardResultModel(
    val isCardStatusUpdated: Boolean,
    val errorMessageCode: String?
)
