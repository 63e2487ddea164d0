/*
 * Refreshes accounts and customer info, then waits for the first successful prompts emission and
 * returns its first interstitial, or null when there is none.
 */
package app.prompts

import app.result.DataState
import app.result.data
import app.result.succeeded
import kotlinx.coroutines.flow.first
import uk.co.zaldarix.mobile.bag.campaigns.models.InterstitialPromptModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

class InterstitialPromptFetcher @Inject constructor(private val accountsRepository: AccountsRepository) {

    suspend fun fetchInterstitialPrompt(): DataState<InterstitialPromptModel?> {
        accountsRepository.fetchAccountsAndCustomerInfo()
        // Suspends until a succeeded state arrives, skipping any earlier loading or failed
        // emissions.
        val prompts = accountsRepository.getPromptsFlow().first { it.succeeded }.data()
        val prompt = prompts?.interstitials?.firstOrNull()
        return DataState.Success(prompt)
    }
}
