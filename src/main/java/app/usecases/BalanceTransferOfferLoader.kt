/*
 * Fetches the balance transfer offer for an account by passing the index and cache flag straight
 * to the injected repository and returning its DataState unchanged.
 */
package app.usecases

import javax.inject.Inject
import app.result.DataState
import overdraft.viewmodel.BalanceTransferRepository
import uk.co.zaldarix.mobile.bag.accounts.models.BalanceTransferOfferModel

class BalanceTransferOfferLoader @Inject constructor(val creditCardsRepository: BalanceTransferRepository) {
    /**
     * When callers omit fromCache, it defaults to false.
     */
    suspend fun loadBalanceTransferOffer(
        accountIndex: Int,
        fromCache : Boolean = false
    ): DataState<BalanceTransferOfferModel> {
        return creditCardsRepository.fetchBalanceTransferOffer(accountIndex, fromCache)
    }
}
