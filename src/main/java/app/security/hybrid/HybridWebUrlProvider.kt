/*
 * Chooses a string-resource URL and token for each hybrid journey; only the documents and inbox
 * journeys request a handoff token, and they share one URL.
 */
package app.security.hybrid

import app.data.repository.NotificationCountRepository
import app.result.DataState
import app.result.toError
import app.security.api.OAuthTokenApi
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.domain.hybrid.models.HybridJourneyType
import uk.co.zaldarix.mobile.domain.hybrid.models.WebUrl
import javax.inject.Inject

/** Returns the web view url for a hybrid journey */
class HybridWebUrlProvider @Inject constructor(private val handoffTokenApi: OAuthTokenApi, private val digitalInboxRepository: NotificationCountRepository) {
    suspend fun getWebUrl(journey: HybridJourneyType): DataState<WebUrl> {
        return when(journey) {
            HybridJourneyType.DOCUMENTS,
            HybridJourneyType.DIGITAL_INBOX -> {
                // The inbox reset runs before the token call, so it happens even when the call
                // fails.
                if(journey == HybridJourneyType.DIGITAL_INBOX) digitalInboxRepository.reset()
                try {
                    // A null token makes !! throw, and the catch below turns that, like any other
                    // exception, into an error state.
                    handoffTokenApi.getWebviewHandoffToken().run { DataState.Success(WebUrl(R.string.my_documents_url, token = data!!)) }
                } catch (e: Exception) {
                    e.toError()
                }
            }
            // These journeys need no handoff token, so they always succeed with an empty one.
            HybridJourneyType.DIGITAL_HUB -> DataState.Success(WebUrl(R.string.digital_hub_url, token = ""))
            HybridJourneyType.YOUR_SUPPORT_NEEDS -> DataState.Success(WebUrl(R.string.your_support_needs_url, token = ""))
            HybridJourneyType.CLOSE_ACCOUNT -> DataState.Success(WebUrl(R.string.close_account_url, token = ""))
        }
    }
}
