/*
 * Decides whether an account should count as new. An explicit flag in the details always wins.
 * Otherwise the account's first-seen time is compared against a cutoff. That time comes from the
 * repository's cache, or is recorded there on first sight.
 */
package accounts.prompts

import androidx.compose.runtime.internal.StabilityInferred
import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.models.AccountNewnessDetailsModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class AccountNewnessChecker @Inject constructor(
    private val accountsRepository: AccountsRepository
) {

    fun isAccountNew(
        accountNumber: String?,
        accountNewnessDetails: AccountNewnessDetailsModel?
    ): Boolean {
        // The cache is read before the flag is checked, so the repository is queried on every
        // call, even when the flag decides.
        val cachedFirstSeenDates = accountsRepository.firstSeenDates()
        val accountIsNew = accountNewnessDetails?.accountIsNew
        if (accountIsNew != null) {
            return accountIsNew
        } else {
            if (cachedFirstSeenDates == null) {
                return false
            }
            val cachedDate: LocalDateTime? = cachedFirstSeenDates[accountNumber]
            var firstSeenAsNewDate: LocalDateTime? = cachedDate
            val seeingAccountAt = accountNewnessDetails?.seeingAccountAt
            // Only a first sighting is saved. Later calls find the cached date and keep it, so the
            // reference time stays fixed.
            if (cachedDate == null && seeingAccountAt != null) {
                // Remember when the account was first seen
                if (accountNumber != null) {
                    accountsRepository.saveFirstSeenDates(hashMapOf(Pair(accountNumber, seeingAccountAt)))
                }
                firstSeenAsNewDate = seeingAccountAt
            }


            val notSeenBeforeDate = accountNewnessDetails?.accountNewIfNotSeenBefore
            // The comparison is strict. A cutoff of day 10 with a first sighting on day 12 gives
            // true. A first sighting on day 10 or day 8 gives false, as does a missing cutoff or
            // first-seen time.
            val isAccountNewIfNotSeenBefore =
                notSeenBeforeDate != null && firstSeenAsNewDate != null && notSeenBeforeDate < firstSeenAsNewDate

            return isAccountNewIfNotSeenBefore

        }
    }

}
