/*
 * Decides whether an account counts as new: a non-null newness flag on the account wins outright;
 * otherwise the stored first-seen date is compared with a cutoff, and when none is stored the
 * current sighting date is saved.
 */
package app.usecases

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository

class AccountNewnessChecker(private val accountsRepository: AccountsRepository) {
    fun isAccountNew(acc: AccountModel): Boolean {
        val savedDates = accountsRepository.firstSeenDates()
        val newnessDetails = acc.accountNewnessDetails

        return when {
            newnessDetails?.accountIsNew != null -> newnessDetails.accountIsNew!!
            savedDates == null -> false
            else -> {
                val firstSeenLocal = savedDates[acc.accountNumber]
                    ?: newnessDetails?.seeingAccountAt?.also { date -> acc.accountNumber?.let { accountsRepository.saveFirstSeenDates(hashMapOf(it to date)) } }

                val cutoff = newnessDetails?.accountNewIfNotSeenBefore
                // New only when first seen strictly after the cutoff; a missing cutoff or missing
                // first-seen date yields false.
                cutoff != null && firstSeenLocal != null && cutoff < firstSeenLocal
            }
        }
    }
}
