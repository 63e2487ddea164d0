/*
 * Sends a user's response to a campaign prompt to the prompting API, with the current viewport,
 * orientation, device model and Android release attached. submitPrompt and sendPromptAction both
 * end in sendCaptureAction, which builds the request model and posts it. Only submitPrompt also
 * removes the prompt from the accounts repository, and it does so before sending.
 */
package app.prompts2

import android.os.Build
import app.campaigns.api.CampaignsApi
import app.device2.DeviceInfo
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.BasePromptModel
import uk.co.zaldarix.mobile.bag.campaigns.models.CapturePromptActionModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

@Deprecated("do not use", ReplaceWith("uk.co.zaldarix.mobile.domain.accounts.accountrefactor.CapturePromptActionUseCase"))
class CapturePromptAction @Inject constructor(
        private val accountsRepository: AccountsRepository,
        private val promptingApi: CampaignsApi,
        private val deviceInfo: DeviceInfo
) {

    suspend fun submitPrompt(prompt: BasePromptModel, responseType: ActionResponse) {
        // The prompt is removed before the post, so it stays removed even if the post below fails.
        accountsRepository.removePrompt(prompt)

        // Both IDs are force-unwrapped, so a prompt with a null promptID or interactionID throws
        // here, after the removal above has already happened.
        sendCaptureAction(
                promptId = prompt.promptID!!,
                interactionId = prompt.interactionID!!,
                responseType = responseType
        )
    }

    suspend fun sendPromptAction(
            promptId: String,
            interactionId: String,
            responseType: ActionResponse,
            destinationType: String
    ) {
        sendCaptureAction(promptId = promptId, interactionId = interactionId, responseType = responseType, destinationType = destinationType)
    }

    suspend fun sendCaptureAction(
            promptId: String,
            interactionId: String,
            responseType: ActionResponse,
            destinationType: String = ""
    ) {
        val action = CapturePromptActionModel(
                responseType = responseType,
                promptID = promptId,
                interactionID = interactionId,
                viewPortType = deviceInfo.currentViewPort(),
                deviceOrientationType = deviceInfo.currentOrientation(),
                deviceDetails = "${Build.MODEL},Android ${Build.VERSION.RELEASE}",
                promptDestinationType = destinationType
        )
        promptingApi.postCapturePromptResponse(action)
    }
}
