package cms.bundles

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesFeatureFlagStoreTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun localOverride_winsOverTheDefault_andSurvivesANewStore() {
        SharedPreferencesFeatureFlagStore(app).setFlag(FeatureFlag.NativeTour, true)

        assertEquals(true, SharedPreferencesFeatureFlagStore(app).getFlag(FeatureFlag.NativeTour))
    }

    @Test
    fun unsetFlag_fallsBackToTheDefaults_andClearDropsOverrides() {
        val store = SharedPreferencesFeatureFlagStore(app)
        // A flag with a default reads it; one without a default reads null.
        assertEquals(false, store.getFlag(FeatureFlag.MortgageRedesign))
        assertNull(store.getFlag(FeatureFlag.GooglePay))

        store.setFlag(FeatureFlag.MortgageRedesign, true)
        store.setFlag(FeatureFlag.GooglePay, false)
        store.clearFlags()

        assertEquals(false, store.getFlag(FeatureFlag.MortgageRedesign))
        assertNull(store.getFlag(FeatureFlag.GooglePay))
    }
}
