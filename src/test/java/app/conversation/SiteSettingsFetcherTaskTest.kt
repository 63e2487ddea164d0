package app.conversation

import android.app.Application
import app.consumer.PreferenceStore
import app.core.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The site settings that the connection reads: what each property turns on or off, and where it is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SiteSettingsFetcherTaskTest {

    private val prefs get() = PreferenceStore.getInstance()

    @Before
    fun startChatSdk() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication())
        AppContextHolder.instance.getAnalyticsService().isEnabled = true
        prefs.remove("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences")
    }

    private fun property(id: String, value: String) = """{"id":"$id","propertyValue":{"value":$value}}"""

    @Test
    fun theSettingsAreParsed_storedForTheApp_andTurnAnalyticsOff() {
        val task = SiteSettingsFetcherTask(null)
        val data = "[" + listOf(
            property("messaging.file.sharing.enabled", "\"false\""),
            property("messaging.audio.sharing.enabled", "\"FALSE\""),
            property("messaging.android.sdk.min.version", "\"5.30.0\""),
            property("messaging.android.sdk.analytics.enabled", "\"false\""),
            property("messaging.consumer.unmasked.conversation.after.closed.minutes", "15"),
            property("messaging.web.blockTextInputDefault", "\"true\""),
        ).joinToString(",") + "]"

        assertTrue(task.parseSiteSettings(data))

        assertFalse(task.photoSharingEnabled)
        assertFalse(task.audioSharingEnabled)
        assertEquals("5.30.0", task.minSdkVersion)
        assertTrue(task.blockTextInput)
        assertFalse(prefs.getBoolean("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences", true))
        assertTrue(prefs.getBoolean("site_settings_block_text_input_value_preference_key", "appLevelPreferences", false))
        assertFalse(AppContextHolder.instance.getAnalyticsService().isEnabled)
    }

    @Test
    fun settingsThatAreNotAJsonArray_areRejected_andNothingIsStored() {
        val task = SiteSettingsFetcherTask(null)

        assertFalse(task.parseSiteSettings("""{"id":"messaging.file.sharing.enabled"}"""))

        assertFalse(prefs.contains("site_settings_photo_sharing_enabled_preference_key", "appLevelPreferences"))
        assertTrue(AppContextHolder.instance.getAnalyticsService().isEnabled)
    }
}
