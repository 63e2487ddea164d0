/*
 * Cordova plugin that adds a card to Google Wallet and lists card tokens. Both actions hand their
 * work to cordova's thread pool, where calls on Hilt-provided services run under runBlocking.
 * Adding a card sets the MainActivity loading state before and after the call, then maps the
 * DataState result onto callbackContext.e or callbackContext.a. Listing keeps token pairs whose
 * second value is false and returns their first values as a JSON array.
 */
package uk.co.zaldarix.plugins

import dagger.hilt.android.EntryPointAccessors
import app.usecases.GooglePayCardEnroller
import kotlinx.coroutines.runBlocking
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import app.result.DataState
import uk.co.zaldarix.mobile.ui.MainActivity
import overdraft.viewmodel.GPayWalletProvisioner

class GoogleWallet : CordovaPlugin() {
    interface GoogleWalletProvider {
        fun getWalletService(): GooglePayCardEnroller
        fun getCardSource(): GPayWalletProvisioner
    }

    private val provider: GoogleWalletProvider
        get() = (EntryPointAccessors.fromApplication(cordova.activity
                .applicationContext, GoogleWalletProvider::class.java))

    val activity
        get() = (cordova.activity as MainActivity)

    private fun addToWallet(cardIdx: Int, callbackContext: CallbackContext) {
        // execute returns true before the card is added, and the outcome arrives later through the
        // callback.
        cordova.threadPool.execute { addCardToWallet(callbackContext, cardIdx) }
    }

    private fun getProvisionedCards(callbackContext: CallbackContext) {
        cordova.threadPool.execute { sendProvisionedCards(callbackContext) }
    }

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action) {
            "addToWallet" -> {
                addToWallet(args.getInt(0), callbackContext)
                return true
            }
            "getProvisionedCards" -> {
                getProvisionedCards(callbackContext)
                return true
            }
        }
        return false
    }

    private fun addCardToWallet(callbackContext: CallbackContext, cardIdx: Int) {
        fun err(msg: String?) {
            // A "bad_gateway" detail becomes "gatewayCallFailed"; any other detail, for example
            // null, becomes "failed to add to wallet: unknown".
            callbackContext.a(when (msg) {
                "bad_gateway" -> "gatewayCallFailed"
                else -> "failed to add to wallet: ${msg ?: "unknown"}"
            })
        }
        activity.setLoadingState(true, null)
        // Blocks the pool thread until the enroller returns.
        val resp = runBlocking { (provider.getWalletService().addCardToGoogleWallet(cardIdx)) }
        activity.setLoadingState(false, null)
        when (resp) {
            is DataState.Success -> callbackContext.e()
            is DataState.Error -> err(resp.details)
            else -> err(null)
        }
    }

    private fun sendProvisionedCards(callbackContext: CallbackContext) {
        callbackContext.success(runBlocking {
            // For example, the pairs ("t1", false) and ("t2", true) yield the array ["t1"].
            provider.getCardSource().getTokens()
                    .filter { false == it.second }
                    .map { it.first }
                    .run { JSONArray(this) }
        })
    }
}
