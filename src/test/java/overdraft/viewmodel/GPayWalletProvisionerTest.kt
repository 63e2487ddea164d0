package overdraft.viewmodel

import android.app.Activity
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.result.DataState

/**
 * Google Pay provisioning (GPayWalletProvisioner, in BankingApp) through the tap-and-pay
 * stand-in: a device with no wallet until one is made.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GPayWalletProvisionerTest {

    @Test
    fun walletIds_withNoWallet_openWalletCreation_andReadTheWalletItMade() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provisioner = GPayWalletProvisioner(RuntimeEnvironment.getApplication())

        assertTrue(runBlocking { provisioner.getTokens() }.isEmpty())

        val ids = CoroutineScope(Dispatchers.Unconfined).async { provisioner.getWalletIds() }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals("com.google.android.gms.tapandpay.CREATE_WALLET", started.intent.action)
        assertFalse(ids.isCompleted)

        // The device answers the activity that asked (this plain host passes no result on).
        assertFalse(provisioner.handleActivityResult(1, Activity.RESULT_OK))
        assertTrue(provisioner.handleActivityResult(started.requestCode, Activity.RESULT_OK))
        shadowOf(Looper.getMainLooper()).idle()

        // The second try finds the wallet that the device made.
        assertTrue(ids.isCompleted)
        val (device, wallet) = runBlocking { ids.await() }
        assertTrue(device.isNotEmpty() && wallet.isNotEmpty())
    }

    @Test
    fun tokenizeCard_resumesWithTheWalletScreensResult() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provisioner = GPayWalletProvisioner(RuntimeEnvironment.getApplication())

        val result = CoroutineScope(Dispatchers.Unconfined).async { provisioner.tokenizeCard("ref-1", "Debit card") }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals("ref-1", started.intent.getStringExtra("issuerTokenId"))
        provisioner.handleActivityResult(started.requestCode, 15002)

        assertTrue(result.isCompleted)
        assertEquals("no_wallet", (runBlocking { result.await() } as DataState.Error).code)
    }
}
