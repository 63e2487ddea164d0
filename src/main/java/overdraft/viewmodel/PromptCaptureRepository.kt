/*
 * Posts a captured prompt action to the campaigns API and returns the outcome as a DataState. Any
 * thrown Exception is handed to Logger.d and turned into an error state instead of propagating.
 */
package overdraft.viewmodel

import app.api.toResult
import app.campaigns.api.CampaignsApi
import logging.Logger
import app.result.DataState
import app.result.toError
import uk.co.zaldarix.mobile.bag.campaigns.models.CapturePromptActionModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PromptCaptureRepository @Inject constructor(
    private val promptingApi: CampaignsApi
) {

    suspend fun capturePrompt(capturePromptActionModel: CapturePromptActionModel)
            : DataState<CapturePromptActionModel> {
        return try {
            // The same model type is both sent and expected back, which is why the result is
            // DataState<CapturePromptActionModel>.
            promptingApi.postCapturePromptResponse(capturePromptActionModel).toResult()
        } catch (error: Exception) {
            Logger.d(error)
            error.toError()
        }
    }

}
