package uk.co.zaldarix.mobile.ui.customer.biometrics

import android.hardware.biometrics.BiometricManager
import androidx.lifecycle.ViewModelProvider
import app.payment.LegacyFileStorage
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import testutil.DeviceKeyStore
import testutil.LoggedInApp
import testutil.LoggedInApp.server
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.SetupBiometricFragment
import uk.co.zaldarix.mobile.ui.security.enrolment.managedevices.SetupBiometricViewModel

/**
 * Biometric log-in settings (customer job 9): switching biometrics off on a device that has them
 * takes the device's biometric log-in off at the bank, then on the device; switching them on
 * registers the key made in the device's keystore as the device's biometric key at the bank, as
 * does enabling them on the enrolment's set-up screen (MySettings/ActivateTouchID).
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
    fun switchingBiometricsOn_registersTheDevicesKeyAtTheBank() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        server.data().preferences.biometricsEnabled = false
        LegacyFileStorage.writeFile(app, "TOUCH ID ACTIVATED", "false")
        val model = ViewModelProvider(LoggedInApp.start())[BiometricsScreenViewModel::class.java]

        DeviceKeyStore.installed {
            model.toggleState()
            model.saveBiometricSetting()
            LoggedInApp.waitUntil("biometrics still off") { LegacyFileStorage.readFile(app, "TOUCH ID ACTIVATED") == "true" }
        }
        assertEquals(true, server.data().preferences.biometricsEnabled)
        val key = java.util.Base64.getEncoder().encodeToString(DeviceKeyStore.lastPair!!.public.encoded)
        assertEquals(key, server.data().devices[0].biometricPublicKey)
    }

    @Test
    fun enablingBiometricsAtEnrolment_registersTheDevicesKeyAtTheBank() {
        val app = RuntimeEnvironment.getApplication()
        server.data().preferences.biometricsEnabled = false
        val activity = LoggedInApp.start()
        activity.resetToBlankScreen(false)
        activity.navHostFragment.navController.navigate(R.id.setupBiometricFragment)
        val screen = LoggedInApp.shown<SetupBiometricFragment> { activity.navHostFragment.childFragmentManager.fragments }

        DeviceKeyStore.installed {
            ViewModelProvider(screen)[SetupBiometricViewModel::class.java].enableBiometric()
            LoggedInApp.waitUntil("biometrics not set up") { LegacyFileStorage.readFile(app, "TOUCH ID ACTIVATED") == "true" }
        }
        assertEquals(true, server.data().preferences.biometricsEnabled)
        val key = java.util.Base64.getEncoder().encodeToString(DeviceKeyStore.lastPair!!.public.encoded)
        assertEquals(key, server.data().devices[0].biometricPublicKey)
    }

    @Test
    fun aDeviceWithoutBiometrics_opensOnTheNotAvailableError() {
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val model = ViewModelProvider(LoggedInApp.start())[BiometricsScreenViewModel::class.java]
        assertEquals(BiometricsScreenViewModel.ScreenState.Error("M374"), model.uiState.value.screenState)
    }
}
