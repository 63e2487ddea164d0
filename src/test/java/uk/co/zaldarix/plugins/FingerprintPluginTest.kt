package uk.co.zaldarix.plugins

import android.hardware.biometrics.BiometricManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import testutil.call
import testutil.giveDataConnection
import testutil.pluginHost
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * The biometric log-in plugin (hybrid job 1), as the web log-in asks it whether to offer the
 * biometric log-in: it answers from the device's biometrics, "fingerprint" and enabled only when
 * the device can authenticate. (Signing needs the Android key store, which the host lacks.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FingerprintPluginTest {

    @Test
    fun theWebLogIn_isToldWhetherTheDeviceCanUseBiometrics() {
        giveDataConnection()
        val biometrics = Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
        val web = pluginHost(Robolectric.buildActivity(MainActivity::class.java).setup().get())

        biometrics.setCanAuthenticate(false)
        assertEquals("none", web.call("Fingerprint", "biometryType").lastResult.message)
        assertEquals(false, web.call("Fingerprint", "enabled").lastResult.message)

        biometrics.setCanAuthenticate(true)
        assertEquals("fingerprint", web.call("Fingerprint", "biometryType").lastResult.message)
        assertEquals(true, web.call("Fingerprint", "enabled").lastResult.message)
    }
}
