package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

/**
 * UI model for overdraft journey details.
 *
 * @property requestedLimit The requested overdraft limit amount
 * @property mainAccountHolderDoB First holder's date of birth
 * @property jointAccountHolderDoB Second holder's date of birth (for joint accounts)
 * @property customerConfirmed Flag indicating if the customer has confirmed the details
 * @property isRemoved Flag indicating if the overdraft is being removed
 */
data class OverdraftDetailsModel(
    val requestedLimit: Double,
    val mainAccountHolderDoB: LocalDateTime?,
    val jointAccountHolderDoB: LocalDateTime?,
    val customerConfirmed: Boolean,
    val isRemoved: Boolean
)
