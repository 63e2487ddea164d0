/*
 * Records a user's response to a prompt. When the prompt is being closed, it is first removed from
 * the accounts repository. A capture model is then sent to the prompt repository, carrying the
 * response, the IDs and the destination type, plus the current viewport, the orientation and a
 * device description.
 */
package accounts.prompts

import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import accountsummary.model.PromptType
import app.device2.DeviceInfo
import overdraft.viewmodel.PromptCaptureRepository
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.CapturePromptActionModel
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CapturePromptActionHandler @Inject constructor(
    val promptsRepository: PromptCaptureRepository,
    val accountsRepository: AccountsRepository,
    val deviceInfo: DeviceInfo
) {

    suspend fun capturePromptAction(
        promptId: String,
        promptType: PromptType,
        interactionId: String,
        responseType: ActionResponse,
        destinationType: String = "",
        isClosePromptAction: Boolean = false
    ) {

        // Removal runs before capture, so a closed prompt is already gone from the accounts
        // repository even if the capture call then throws.
        if (isClosePromptAction) {
            accountsRepository.removePromptById(promptId, promptType)
        }

        // The device details take the form "<model>,Android <release>". The destination type stays
        // empty unless the caller passes one.
        promptsRepository.capturePrompt(
            CapturePromptActionModel(
                responseType = responseType,
                promptID = promptId,
                interactionID = interactionId,
                viewPortType = deviceInfo.currentViewPort(),
                deviceOrientationType = deviceInfo.currentOrientation(),
                deviceDetails = "${Build.MODEL},Android ${Build.VERSION.RELEASE}",
                promptDestinationType = destinationType
            )
        )

    }

}
