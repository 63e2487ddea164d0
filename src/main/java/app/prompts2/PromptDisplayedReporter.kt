/*
 * Records that a prompt was shown by passing a PromptDisplayed capture model to the prompt capture
 * repository. The model carries the same viewport, orientation, device model and release details
 * that CapturePromptAction attaches, but with a blank destination type.
 */
package app.prompts2

import android.os.Build
import app.device2.DeviceInfo
import overdraft.viewmodel.PromptCaptureRepository
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.models.CapturePromptActionModel
import javax.inject.Inject

class PromptDisplayedReporter @Inject constructor(
    private val promptsRepository: PromptCaptureRepository,
    private val deviceInfo: DeviceInfo
) {

    /**
     * Both IDs are non-null Strings, so callers must resolve them before calling.
     */
    suspend fun reportPromptDisplayed(promptId: String, interactionId: String) {
        promptsRepository.capturePrompt(
            CapturePromptActionModel(
                responseType = ActionResponse.PromptDisplayed,
                promptID = promptId,
                interactionID = interactionId,
                viewPortType = deviceInfo.currentViewPort(),
                deviceOrientationType = deviceInfo.currentOrientation(),
                deviceDetails = "${Build.MODEL},Android ${Build.VERSION.RELEASE}",
                promptDestinationType = ""
            )
        )
    }
}
