package app.payment

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The push token's registration (PushNotifications) through the Firebase Messaging stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushNotificationsTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun register_storesANewTokenAsDirty_andDeregisterForgetsIt() {
        PushNotifications.register(app)
        idle()
        val token = LegacyFileStorage.readFile(app, "PUSH TOKEN")
        assertTrue(token.isNotEmpty())
        assertEquals("true", LegacyFileStorage.readFile(app, "PUSH TOKEN DIRTY"))

        // The same token again leaves the flag as the upload left it.
        LegacyFileStorage.writeFile(app, "PUSH TOKEN DIRTY", "false")
        PushNotifications.refreshToken(app)
        idle()
        assertEquals("false", LegacyFileStorage.readFile(app, "PUSH TOKEN DIRTY"))

        val deregistered = PushNotifications.deregisterToken(app)
        idle()
        assertTrue(deregistered.isSuccessful)
        assertEquals("", LegacyFileStorage.readFile(app, "PUSH TOKEN"))

        PushNotifications.refreshToken(app)
        idle()
        assertNotEquals(token, LegacyFileStorage.readFile(app, "PUSH TOKEN"))
        assertEquals("true", LegacyFileStorage.readFile(app, "PUSH TOKEN DIRTY"))
    }
}
