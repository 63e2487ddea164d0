package overdraft.viewmodel

import app.result.DataState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.bag.campaigns.enums.ActionResponse
import uk.co.zaldarix.mobile.bag.campaigns.enums.DeviceOrientation
import uk.co.zaldarix.mobile.bag.campaigns.enums.ViewPort
import uk.co.zaldarix.mobile.bag.campaigns.models.CapturePromptActionModel
import uk.co.zaldarix.mobile.di.GatewayClientModule

/**
 * A campaign prompt's answer (the account list's prompts, through CapturePromptActionHandler) goes
 * to the gateway through CampaignsApi as the component provides it, for the customer logged in at
 * the stand-in bank server (stubs/server), and a refused one comes back as an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PromptCaptureRepositoryTest {

    private fun answer(promptId: String?) = CapturePromptActionModel(ActionResponse.AskMeAgain, promptId, "interaction-7",
        ViewPort.Small, DeviceOrientation.Portrait, "Robolectric,Android 15", "")

    @Test
    fun promptAnswer_reachesTheGateway_andARefusalIsAnError() = runBlocking {
        val retrofit = GatewayClientModule.provideRetrofit(LoggedInApp.start().tokenStore, GatewayClientModule.provideGson())
        val repository = PromptCaptureRepository(GatewayClientModule.provideCampaignsApi(retrofit))

        val taken = repository.capturePrompt(answer("prompt-42"))
        assertEquals("prompt-42", (taken as DataState.Success).data.promptID)
        assertEquals(ActionResponse.AskMeAgain, taken.data.responseType)
        val kept = server.data().promptResponses.single()
        assertEquals("prompt-42" to "interaction-7", kept["PromptID"] to kept["InteractionID"])

        val refused = repository.capturePrompt(answer(null))
        assertTrue(refused is DataState.Error)
        assertEquals("M011", (refused as DataState.Error).code)
        assertTrue(server.requestLog().any { it.endsWith("/Campaigns/Prompting/CapturePromptResponse -> 200 M011") })
        assertEquals(1, server.data().promptResponses.size)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
