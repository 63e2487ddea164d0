package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import androidx.navigation.NavDirections
import app.synetra.SyneTraSplashArgs
import app.synetra.WhatsChangedChapterTwoDirections
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.security.authentication.AuthenticationJourneyType

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyneTraUpliftRoutesTest {

    @Test
    fun imageProcessingRetry_restartsTheSelfieGraph_asAnUplift() {
        val action = SyneTraErrorDirections.actionSyneTraErrorFragmentToSelfieNavigationGraph(
            AuthenticationJourneyType.AUTH_UPLIFT
        )
        assertEquals(R.id.action_syneTraError_Fragment_to_selfie_navigation_graph, action.actionId)
        assertEquals(AuthenticationJourneyType.AUTH_UPLIFT, (action as NavDirections).arguments.getSerializable("journeyType"))
    }

    @Test
    fun whatsChangedTwo_continuesToTheCardReaderStep() {
        assertEquals(
            R.id.action_syneTraWhatsChangedChapterTwo__to_DontThrowCardReader_Fragment,
            WhatsChangedChapterTwoDirections.toCardReader().actionId
        )
    }

    @Test
    fun splash_isFromTheInterstitialOnlyWhenTheArgumentSaysSo() {
        assertFalse(SyneTraSplashArgs.fromBundle(Bundle()).isFromInterstitial)
        val fromInterstitial = Bundle().apply { putBoolean("isFromInterstitial", true) }
        assertTrue(SyneTraSplashArgs.fromBundle(fromInterstitial).isFromInterstitial)
    }
}
