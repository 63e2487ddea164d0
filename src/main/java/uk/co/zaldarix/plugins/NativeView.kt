/*
 * Bridges action names sent from the Sencha web layer through Cordova into native screens of
 * MainActivity. execute maps each action string to a helper and reads any arguments from the
 * JSONArray by position. Most helpers forward straight to one MainActivity method, reached through
 * a getter that casts cordova.activity on each use, so the plugin keeps no state of its own. The
 * transaction dialog and hideAll share the fragment tag "native_view", which is how hideAll finds
 * and dismisses that dialog. The chat eligibility check and the IO dispatcher come from the Hilt
 * entry point AppComponent.
 */
package uk.co.zaldarix.plugins

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.EntryPointAccessors
import app.di4.IoDispatcher
import app.transactiondetails.TransactionDetailsFragment2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineDispatcher
import app.fingerprint.EvdeDexManager
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Cordova plugin defining calls from Sencha to the native app.
 */
class NativeView : CordovaPlugin() {

    /**
     * Re-read on every access; throws ClassCastException if the hosting activity is not a
     * MainActivity.
     */
    private val mainActivity: MainActivity
        get() = cordova.activity as MainActivity

    private val fragmentManager: FragmentManager
        get() = mainActivity.supportFragmentManager

    /**
     * Looked up through Hilt's EntryPointAccessors on every access, so each use does a fresh
     * entry-point lookup against the application context.
     */
    val appComponent: AppComponent
        get() = EntryPointAccessors.fromApplication(cordova.activity.applicationContext, AppComponent::class.java)

    /**
     * Returning false for an unknown action makes Cordova report an invalid action to the caller.
     * Only showEvdeDex, showCddIntercept and checkCookies pass callbackContext on, so the other
     * actions never answer the JavaScript callbacks.
     */
    @Throws(JSONException::class)
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        // Each matched branch returns true once its helper has been called. Positional arguments
        // are read with getString, getInt or getJSONObject, which throw JSONException when the
        // index is missing or the value has the wrong type; that exception propagates out of
        // execute, as declared by @Throws.
        when (action) {
            "showNative" -> {
                mainActivity.showBottomNav()
                return true
            }
            "showNativeProfileAndSettings" -> {
                showNativeProfileAndSettings()
                return true
            }
            "showBiometricsSubMenu" -> {
                mainActivity.showBiometricsMenu()
                return true
            }
            "showDetailsAndSettings" -> {
                showDetailsAndSettings()
                return true
            }
            "showAccountList" -> {
                showAccountList()
                return true
            }
            "showMoreWaysToContactUsScreen" -> {
                mainActivity.openContactUs()
                return true
            }
            "showOB" -> {
                mainActivity.openOnboarding()
                return true
            }
            "hideAll" -> {
                hideAll()
                return true
            }
            "redirectToSenchaRouteViaNativeProfileAndSettings" -> {
                redirectToSenchaRoute(args.getString(0))
                return true
            }
            "showSecureMessage" -> {
                mainActivity.openVerifyPayment()
                return true
            }
            "showPaymentsHub" -> {
                mainActivity.navigateToPaymentHubUi()
                return true
            }
            "showBalanceTransfer" -> {
                showBalanceTransfer(args.getInt(0))
                return true
            }
            "showEnrolment" -> {
                mainActivity.startEnrolmentFlow()
                return true
            }
            "showPassnumberSelfieEnrolment" -> {
                mainActivity.startEnrolment(args.getJSONObject(0))
                return true
            }
            "showZaltaNex" -> {
                showZaltaNex(args.getString(0))
                return true
            }
            "showSyneTra" -> {
                mainActivity.openSyneTraLanding()
                return true
            }
            "showFenvaNor" -> {
                showFenvaNor()
                return true
            }
            "showEvdeDex" -> {
                // Runs on Cordova's thread pool because showEvdeDex blocks in runBlocking until
                // the feature check returns. This keeps the thread that called execute free for
                // other plugin calls.
                cordova.threadPool.execute { showEvdeDex(callbackContext) }
                return true
            }
            "showCddIntercept" -> {
                showCddIntercept(callbackContext)
                return true
            }
            "showTransactionDetails" -> {
                // The second argument is optional: optJSONObject returns null when it is absent or
                // not an object, and the dialog then gets no extra details.
                showTransactionDetails(args.getJSONObject(0), args.optJSONObject(1))
                return true
            }
            "showLogIn" -> {
                showLogIn()
                return true
            }
            "showLogout" -> {
                showLogout()
                return true
            }
            "handleNativeLoginBackButton" -> {
                handleLoginBackButton()
                return true
            }
            "showCookieDetails" -> {
                showCookieDetails()
                return true
            }
            "showExpiredMessage" -> {
                mainActivity.showExpiredMessage()
                return true
            }
            "checkCookies" -> {
                sendCookieStatus(callbackContext)
                return true
            }
            "showTorroVo" -> {
                showTorroVo()
                return true
            }
            "showGamblingControls" -> {
                showGamblingControls(args.getString(0))
                return true
            }
            "showReportLostOrStolenCard" -> {
                showReportLostOrStolenCard(args.getString(0))
                return true
            }
            "showSolvaVikSettings" -> {
                showSolvaVikSettings()
                return true
            }
            "showManageCards" -> {
                showManageCards()
                return true
            }
            "showMyDocuments" -> {
                showMyDocuments()
                return true
            }
            "showGooglePrivacyWarning" -> {
                showGooglePrivacyWarning()
                return true
            }
            "showSupportNeeds" -> {
                showSupportNeeds()
                return true
            }
            "showPaperlessSettings" -> {
                showPaperlessSettings()
                return true
            }
            "showMakeATransfer" -> {
                showMakeATransfer(args.getString(0))
                return true
            }
        }
        return false
    }

    /**
     * Hides the tab navigation and any other open views.
     */
    fun hideAll() {
        mainActivity.dismissOverlay()
        (fragmentManager.findFragmentByTag("native_view") as DialogFragment?)?.dismiss()
        mainActivity.showNextScreen()
        mainActivity.setBottomNavHidden(true)
        mainActivity.closeTorroVoIfOpen()
        mainActivity.closeCookieDetailsIfOpen()
        mainActivity.dismissErrorDialog()
        mainActivity.resetNavigation()
    }

    fun showTransactionDetails(basicDetailsJSON: JSONObject, extraDetailsJSON: JSONObject?) {
        // Fragment transactions must run on the main thread, but Cordova calls execute off that
        // thread, so the dialog is posted to the UI thread.
        cordova.activity.runOnUiThread { ->
            showTransactionDialog(basicDetailsJSON, extraDetailsJSON)
        }
    }

    private fun showTransactionDialog(basicDetailsJSON: JSONObject, extraDetailsJSON: JSONObject?) {
        // Both JSON objects are passed on as strings. A null extra object stays null rather than
        // becoming the text "null".
        TransactionDetailsFragment2.newInstance(basicDetailsJSON.toString(), extraDetailsJSON?.toString())
                .show(fragmentManager, "native_view")
    }

    private fun redirectToSenchaRoute(sencha: String) {
        mainActivity.openNamedScreen(sencha)
    }

    private fun showAccountList() {
        mainActivity.checkPendingAndShowAccounts()
    }

    fun showNativeProfileAndSettings() {
        mainActivity.openProfileAndSettings()
    }

    fun showLogIn() {
        mainActivity.startLoginFlow()
    }

    fun showLogout() {
        mainActivity.logoutAndNavigate()
    }

    fun showDetailsAndSettings() {
        // Does nothing.
    }

    private fun showCddIntercept(callbackContext: CallbackContext) {
        mainActivity.checkIntercept(callbackContext)
    }

    private fun sendCookieStatus(callbackContext: CallbackContext) {
        mainActivity.handleCallbackContext(callbackContext)
    }

    private fun showCookieDetails() {
        mainActivity.openCookieDetails()
    }

    private fun handleLoginBackButton() {
        mainActivity.navigateBack()
    }

    private fun showEvdeDex(callbackContext: CallbackContext) {
        // Blocks the calling pool thread until the feature check has finished.
        runBlocking {
            // The loading indicator covers only the eligibility check and is cleared before the
            // result is reported to JavaScript.
            mainActivity.setLoadingState(true, "Loading...")
            val evdeDexEnabled = appComponent.sessionManager.isEligibleForChat(skillSubGroup = "mbhelpandcontactus")
            mainActivity.setLoadingState(false, "")
            // The success callback fires only when the check returns true. Either way, the code
            // then moves to the account list and shows the bottom navigation.
            if (evdeDexEnabled) callbackContext.success() else callbackContext.a("failed")
            mainActivity.navigateToAccountList()
            mainActivity.showBottomNav()
        }
    }

    private fun showTorroVo() {
        mainActivity.openTorroVo()
    }

    fun showGamblingControls(selectedAccountIndex: String) {
        // runBlocking waits on the injected IO dispatcher until the loading state has been set, so
        // that call finishes before navigation begins.
        runBlocking(appComponent.scope) {
            mainActivity.setLoadingState(true, "Loading...")
        }
        mainActivity.navigateToGamblingGraphUi(Bundle().apply {
            // The index arrives as a string. For example, "2" becomes cardIndex 2 in the bundle,
            // while non-numeric text makes toInt throw NumberFormatException out of execute.
            putInt("cardIndex", selectedAccountIndex.toInt())
        })
    }

    fun showReportLostOrStolenCard(selectedAccountIndex: String) {
        mainActivity.navigateToReportLost(Bundle().apply {
            // Same string-to-int conversion and failure rule as showGamblingControls.
            putInt("cardIndex", selectedAccountIndex.toInt())
        })
    }

    private fun showFenvaNor() {
        mainActivity.openFenvaNor()
    }
    
    private fun showBalanceTransfer(index: Int) {
        mainActivity.openBalanceTransferInfo(index)
    }

    private fun showSolvaVikSettings() {
        mainActivity.navigateToSolvaVikSettings()
    }

    fun showZaltaNex(rcaStatus: String) {
        mainActivity.navigateToPassnumberChangeUi(Bundle().apply {
            putString("rcaStatus", rcaStatus)
        })
    }

    private fun showManageCards() {
        mainActivity.openManageCards()
    }

    private fun showMyDocuments() {
        mainActivity.openHybridPage()
    }

    private fun showGooglePrivacyWarning() {
        mainActivity.showGooglePrivacy()
    }

    private fun showSupportNeeds() {
        mainActivity.openMeetingNeeds()
    }

    private fun showPaperlessSettings() {
        mainActivity.openPaperless()
    }

    fun showMakeATransfer(selectedAccountIndex: String) {
        // Parsed here, so "0" selects index 0 and non-numeric text throws NumberFormatException.
        mainActivity.selectAccountByIndex(selectedAccountIndex.toInt())
    }

    /**
     * Dependencies looked up from the application context.
     */
    interface AppComponent {
        @get:IoDispatcher
        val scope: CoroutineDispatcher
        /**
         * Supplies isEligibleForChat, the check that showEvdeDex waits on.
         */
        val sessionManager: EvdeDexManager
    }
}
