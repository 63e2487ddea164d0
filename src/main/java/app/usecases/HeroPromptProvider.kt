package app.usecases

import app.result.data
import app.support.CmsContentProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import uk.co.zaldarix.mobile.bag.campaigns.models.HeroPromptModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository

class HeroPromptProvider(
    private val accountsRepository: AccountsRepository,
    private val cms: CmsContentProvider
) {

    fun observeHeroPrompt(): Flow<HeroPromptModel?> {
        // Read once per call, so later CMS changes are not seen by this flow.
        val cmsTitle = cms.get("ServiceMessage.Title")
        val cmsBody = cms.get("ServiceMessage.Body")

        // flatMapLatest drops the previous prompts subscription whenever account groups emit
        // again.
        return accountsRepository.getAccountGroupsFlow().flatMapLatest { accountGroupsResult ->
            val accountGroups = accountGroupsResult.data
            // Null data counts as having no unserviceable account.
            val hasUnserviceableAccount = accountGroups?.any { group ->
                group.accounts.orEmpty().any { it.accountNotServiceable }
            } ?: false

            // The hero prompt is only shown when no account is unserviceable and no service message is configured
            if (!hasUnserviceableAccount && (cmsTitle.isBlank() || cmsBody.isBlank())) {
                accountsRepository.getPromptsFlow().map { promptsResult ->
                    promptsResult.data?.heroes?.firstOrNull()
                }
            } else {
                // Emits null, so collectors clear any prompt shown earlier when it is hidden.
                flowOf(null)
            }
        }
    }
}
