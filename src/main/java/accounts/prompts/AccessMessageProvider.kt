/*
 * Builds the optional service message for the user from a sanctioned flag, CMS text and whether
 * any account is non-serviceable. A sanctioned user always gets a fixed restricted-access message.
 * Otherwise a CMS title and body form a message only when the title is non-blank. A
 * non-serviceable account then appends the BACT0661 text to that message, or builds one from the
 * BACT keys when none exists; with neither, the result is null.
 */
package accounts.prompts

import app.account.ui.ServiceMessage
import app.support.CmsContentProvider
import app.usecases.HasNonServiceableAccountsUseCase
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class AccessMessageProvider @Inject constructor(
    private val cms: CmsContentProvider,
    private val hasNonServiceableAccountsUseCase: HasNonServiceableAccountsUseCase,
) {

    /**
     * The sanctioned case returns first, so CMS lookups and the use case flow are skipped.
     */
    suspend fun resolveAccessMessage(isSanctioned: Boolean): ServiceMessage? =
        when {
            isSanctioned -> ServiceMessage(
                serviceTitle = "You don't have full access yet",
                serviceContent = "You can't make payments or withdrawals yet. But you can receive money and check your balance. We just need a few days to check final details, then you should get full access.",
            )

            else -> {
                // A missing or blank title drops the whole CMS message, even when a body exists.
                val message = cms.get("ServiceMessage.Title").orEmpty().run {
                    if (isNotBlank()) {
                        ServiceMessage(
                            serviceTitle = this,
                            serviceContent = cms.get("ServiceMessage.Body").orEmpty(),
                        )
                    } else {
                        null
                    }
                }
                // Suspends until the flow emits and uses only that first value, so the result is a
                // one-time snapshot.
                val hasNonServiceableAccount = hasNonServiceableAccountsUseCase
                    .observeHasNonServiceableAccounts()
                    .first()

                // Example: with CMS title T and body B, the result keeps title T and has content
                // B, two line breaks, then the BACT0661 text.
                if (hasNonServiceableAccount) {
                    // Append the non-serviceable account notice to any existing service message
                    ServiceMessage(
                        serviceTitle = message?.serviceTitle ?: cms.get("BACT0660").orEmpty(),
                        serviceContent = message?.serviceContent?.let {
                            "$it<br><br>" + cms.get("BACT0661").orEmpty()
                        } ?: cms.get("BACT0661").orEmpty(),
                    )
                } else {
                    message
                }
            }
        }
}
