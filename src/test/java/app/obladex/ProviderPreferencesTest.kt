package app.obladex

import actions.createPreferences
import com.evdedex.messaging.welcome.WelcomeMessageContentProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProviderPreferencesTest {

    @Test
    fun aStoredSetIsReadBack() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(WelcomeMessageContentProvider::class.java, context.welcomeMessageProviderAuthority())
        val preferences = context.createPreferences()

        preferences.edit().putStringSet("events", mutableSetOf("e1", "e2")).commit()

        assertEquals(setOf("e1", "e2"), preferences.getStringSet("events", mutableSetOf()))
    }
}
