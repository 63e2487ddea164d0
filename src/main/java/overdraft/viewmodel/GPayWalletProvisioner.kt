/*
 * Wraps the Google Pay TapAndPay client to create a wallet, list tokens, read wallet ids and add
 * cards. Creating a wallet, push provisioning and tokenizing each start a Google Pay screen on the
 * current host activity and suspend. The continuation for that suspension is stored in
 * pendingResult. The host must forward activity results to handleActivityResult, which resumes
 * that continuation with a DataState. There is a single pendingResult field, so starting a new
 * flow replaces the continuation of any earlier one. getWalletIds creates a wallet when none
 * exists and then retries once.
 */
package overdraft.viewmodel

import android.app.Activity
import android.app.Application
import logging.Logger
import app.result.DataState
import app.tasks2.await
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.UserAddress
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.bag.accounts.models.GPayAddress
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GPayWalletProvisioner @Inject constructor(private val application: Application) {

    private val tapAndPayClient: TapAndPayClient = TapAndPay.getClient(application)
    /**
     * The continuation of the most recently started flow; handleActivityResult resumes it.
     */
    private var pendingResult: Continuation<DataState<Unit>>? = null

    /**
     * The call returns only after handleActivityResult receives a result for the create-wallet
     * request code.
     */
    suspend fun createWallet() = suspendCoroutine<DataState<Unit>> {
        pendingResult = it
        tapAndPayClient.createWallet(getHostActivity(), GPAY_REQUEST_CODE_CREATE_WALLET)
    }

    /**
     * Requires the Application to be a BankingApp with a non-null currentActivity; otherwise the
     * cast fails or the !! throws.
     */
    private fun getHostActivity(): Activity = (application as BankingApp).currentActivity!!

    /**
     * Each token becomes (last four digits, whether tokenState equals 3, issuer token id); any
     * exception is logged and the result is an empty list.
     */
    suspend fun getTokens(): List<Triple<String, Boolean, String>> {
        return try {
            tapAndPayClient.listTokens()
                .await().map { Triple(it.fpanLastFour, it.tokenState == 3, it.issuerTokenId) }
        } catch (e: Exception) {
            Logger.d(e)
            emptyList()
        }
    }

    /**
     * On success the pair is (stable hardware id, active wallet id).
     */
    @Throws(ApiException::class)
    suspend fun getWalletIds(retry: Boolean = true): Pair<String, String> {
        return try {
            val id = tapAndPayClient.stableHardwareId.await()
            val walletId = tapAndPayClient.activeWalletId.await()
            id to walletId
        } catch (e: ApiException) {
            // No active wallet yet: create one, then try once more without retrying
            if (retry && e.statusCode == ERROR_NO_WALLET) {
                // The second attempt runs whatever DataState createWallet resumes with; because
                // retry is false there, a further ApiException is rethrown.
                createWallet()
                getWalletIds(retry = false)
            } else {
                throw e
            }
        }
    }

    /**
     * For any of the three request codes it resumes the pending flow and returns true: RESULT_OK
     * gives Success, and other result codes give Error with "user_cancelled", "no_wallet" or
     * "unknown_error". Any other request code returns false and leaves the continuation untouched,
     * so the caller can handle that result itself.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int): Boolean {
        when (requestCode) {
            GPAY_REQUEST_CODE_PUSH_TOKENIZE,
            GPAY_REQUEST_CODE_TOKENIZE,
            GPAY_REQUEST_CODE_CREATE_WALLET ->
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        pendingResult?.resume(DataState.Success(Unit))
                        return true
                    }
                    Activity.RESULT_CANCELED -> {
                        pendingResult?.resume(DataState.Error(code = "user_cancelled"))
                        return true
                    }
                    ERROR_NO_WALLET -> {
                        pendingResult?.resume(DataState.Error(code = "no_wallet"))
                        return true
                    }
                    else -> {
                        pendingResult?.resume(DataState.Error(code = "unknown_error"))
                        return true
                    }
                }
        }

        return false
    }

    /**
     * Builds a push-tokenize request from the opaque card bytes, display name and last digits,
     * then suspends until handleActivityResult receives a result for the push-tokenize request
     * code.
     */
    suspend fun pushProvisionCard(
        opc: ByteArray,
        customerName: String,
        address: GPayAddress?,
        displayName: String,
        lastFourDigits: String
    ) = suspendCoroutine<DataState<Unit>> {
        pendingResult = it

        val tokenizeRequest = PushTokenizeRequest.Builder()
            .setOpaquePaymentCard(opc)
            .setNetwork(4)
            .setTokenServiceProvider(4)
            .setDisplayName(displayName)
            .setLastDigits(lastFourDigits)
            .apply {
                // toUserAddress always returns a value, so only a null address leaves the user
                // address unset.
                address?.toUserAddress(customerName)?.let {
                    setUserAddress(it)
                }
            }.build()

        tapAndPayClient.pushTokenize(
            getHostActivity(),
            tokenizeRequest,
            GPAY_REQUEST_CODE_PUSH_TOKENIZE
        )
    }

    /**
     * Suspends until handleActivityResult receives a result for the tokenize request code.
     */
    suspend fun tokenizeCard(tokenReferenceId: String, displayName: String) = suspendCoroutine<DataState<Unit>> {
        pendingResult = it
        tapAndPayClient.tokenize(
            getHostActivity(),
            tokenReferenceId,
            4,
            displayName,
            4,
            GPAY_REQUEST_CODE_TOKENIZE
        )
    }

    /**
     * The cardholder name is always set; each address field is set only when it is non-null.
     */
    private fun GPayAddress.toUserAddress(cardholderName: String): UserAddress =
        UserAddress.newBuilder()
            .setName(cardholderName)
            .apply { address1?.let { setAddress1(it) } }
            .apply { address2?.let { setAddress2(it) } }
            .apply { countryCode?.let { setCountryCode(it) } }
            .apply { locality?.let { setLocality(it) } }
            .apply { administrativeArea?.let { setAdministrativeArea(it) } }
            .apply { postalCode?.let { setPostalCode(it) } }
            .apply { phoneNumber?.let { setPhoneNumber(it) } }
            .build()

    /**
     * ERROR_NO_WALLET is compared against both ApiException status codes and activity result
     * codes.
     */
    companion object {
        private const val GPAY_REQUEST_CODE_PUSH_TOKENIZE = 7161251
        private const val GPAY_REQUEST_CODE_TOKENIZE = 7161252
        private const val GPAY_REQUEST_CODE_CREATE_WALLET = 7161272
        private const val ERROR_NO_WALLET = 15002
    }
}
