/*
 * Chooses what to show as the account service message. This is a CMS notice, extended when any
 * account is not serviceable, or else the first hero from the prompts stream. Each account-groups
 * emission rebuilds the notice, and transformLatest cancels the previous inner flow so an old
 * prompts subscription stops emitting.
 */
package app.usecases

import app.account.ui.ServiceMessage
import app.result.data
import app.support.CmsContentProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository

class ServiceMessageUseCase(private val accountsRepository: AccountsRepository,
                            private val cms: CmsContentProvider) {

    fun observeServiceMessage(): Flow<Any?> =
        accountsRepository.getAccountGroupsFlow().transformLatest { data ->
            val hasNonServiceableAccounts = data.data?.flatMap { it.accounts ?: emptyList() }
                ?.any { it.accountNotServiceable }
                ?: false
            val message = buildServiceMessage(hasNonServiceableAccounts)
            // A non-null message is emitted once. Only null falls back to prompts, which emits
            // null when there are no heroes.
            return@transformLatest emitAll(
                message?.let { flowOf(it) } ?: accountsRepository.getPromptsFlow().map { it.data?.heroes?.firstOrNull() }
            )
        }

    private fun buildServiceMessage(nonServiceableAccounts: Boolean): ServiceMessage? {
        val message = ServiceMessage(
            serviceTitle = cms["ServiceMessage.Title"],
            serviceContent = cms["ServiceMessage.Body"]
        )

        // For example, title "T", body "A" and non-serviceable body "B" give title "T" and content
        // "A<br><br>B". The non-serviceable title is then dropped.
        if (nonServiceableAccounts) {
            val nonServiceableMessage = ServiceMessage(
                serviceTitle = cms["BACT0660"],
                serviceContent = cms["BACT0661"]
            )
            // A titled service message keeps its title and gets the non-serviceable text appended.
            return if (message.serviceTitle.isNotBlank()) {
                ServiceMessage(
                    serviceTitle = message.serviceTitle,
                    serviceContent = message.serviceContent + "<br><br>" + nonServiceableMessage.serviceContent
                )
            } else {
                nonServiceableMessage
            }
        }

        // A blank title yields null, which makes the caller fall back to prompts.
        return when {
            message.serviceTitle.isNotBlank() -> message
            else -> null
        }
    }
}
