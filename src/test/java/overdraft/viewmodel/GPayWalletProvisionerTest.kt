package overdraft.viewmodel

import android.app.Activity
import android.os.Looper
import com.google.android.gms.common.api.ApiException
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
 * stand-in: a device with no wallet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GPayWalletProvisionerTest {

    @Test
    fun walletIds_withNoWallet_openWalletCreation_andFailWhenItIsCancelled() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provisioner = GPayWalletProvisioner(RuntimeEnvironment.getApplication())

        assertTrue(runBlocking { provisioner.getTokens() }.isEmpty())

        val ids = CoroutineScope(Dispatchers.Unconfined).async { provisioner.getWalletIds() }
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals("com.google.android.gms.tapandpay.CREATE_WALLET", started.intent.action)
        assertFalse(ids.isCompleted)

        assertFalse(provisioner.handleActivityResult(1, Activity.RESULT_CANCELED))
        assertTrue(provisioner.handleActivityResult(started.requestCode, Activity.RESULT_CANCELED))
        shadowOf(Looper.getMainLooper()).idle()

        // The second try, without a retry, still finds no wallet.
        assertTrue(ids.isCompleted)
        val error = runCatching { runBlocking { ids.await() } }.exceptionOrNull()
        assertTrue(error is ApiException)
        assertEquals(15002, (error as ApiException).statusCode)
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
