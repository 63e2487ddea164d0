package uk.co.zaldarix.mobile.ui.customer.biometrics

import android.hardware.biometrics.BiometricManager
import androidx.lifecycle.ViewModelProvider
import app.payment.LegacyFileStorage
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import testutil.LoggedInApp
import testutil.LoggedInApp.server

/**
 * Biometric log-in settings (customer job 9): switching biometrics off on a device that has them
 * takes the device's biometric log-in off at the bank, then on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BiometricsScreenViewModelTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }

    @Test
    fun switchingBiometricsOff_takesThemOffAtTheBank() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        server.data().preferences.biometricsEnabled = true
        server.data().devices[0].biometricPublicKey = "a registered key"
        LegacyFileStorage.writeFile(app, "TOUCH ID ACTIVATED", "true")
        val model = ViewModelProvider(LoggedInApp.start())[BiometricsScreenViewModel::class.java]
        assertEquals(true, model.uiState.value.biometricSettingEnabled)

        model.toggleState()
        model.saveBiometricSetting()
        LoggedInApp.waitUntil("biometrics still on") { LegacyFileStorage.readFile(app, "TOUCH ID ACTIVATED") == "false" }
        assertEquals(false, server.data().preferences.biometricsEnabled)
        assertEquals(null, server.data().devices[0].biometricPublicKey)
    }

    @Test
    fun aDeviceWithoutBiometrics_opensOnTheNotAvailableError() {
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val model = ViewModelProvider(LoggedInApp.start())[BiometricsScreenViewModel::class.java]
        assertEquals(BiometricsScreenViewModel.ScreenState.Error("M374"), model.uiState.value.screenState)
    }
}
