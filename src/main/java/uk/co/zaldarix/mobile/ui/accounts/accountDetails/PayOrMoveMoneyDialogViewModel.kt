/*
 * Handles the pay-or-move-money choices for one account. Each click reads a feature flag: when
 * enabled it opens the payee or destination-account deep link with the account index from saved
 * state, and when disabled it opens a payment error screen for that feature. It also records the
 * dialog's screen view for analytics.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.support.FeatureFlagResolver
import app.util2.trackScreenView
import cms.bundles.FeatureFlag
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.paymentError.PaymentErrorType
import javax.inject.Inject

class PayOrMoveMoneyDialogViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    private val getFlag: FeatureFlagResolver,
    private val navigator: Navigator2,
    state: SavedStateHandle,
) : BaseViewModel() {
    /**
     * This is null when no "accountIndex" argument was passed. Clicks then do nothing while the
     * feature is enabled.
     */
    val accountIndex = state.get<Int>("accountIndex")

    /**
     * These getters query the resolver on every read, so each click sees the current flag value.
     */
    private val isMakePaymentOrTransferEnabled
        get() = getFlag.isFeatureEnabled(FeatureFlag.MakePaymentOrTransfer)

    private val isPayNewOrExistingEnabled
        get() = getFlag.isFeatureEnabled(FeatureFlag.PayNewOrExisting)

    internal fun onPaySomeoneClicked() {
        if (isPayNewOrExistingEnabled) {
            accountIndex?.let { id ->
                navigator.navigateToDeepLink("selectPayee?accountIndex=$id&isEntryPoint=true")
            }
        } else {
            showPaymentError(PaymentErrorType.PAY_NEW_OR_EXISTING)
        }
    }

    internal fun onMoveMoneyClicked() {
        if (isMakePaymentOrTransferEnabled) {
            accountIndex?.let { id ->
                navigator.navigateToDeepLink("selectDestinationAccount?fromAccountIndex=$id&isEntryPoint=true")
            }
        } else {
            showPaymentError(PaymentErrorType.MAKE_PAYMENT_OR_TRANSFER)
        }
    }

    private fun showPaymentError(error: PaymentErrorType) {
        // The error type is written into the deep link by its string form, e.g.
        // paymentError=PAY_NEW_OR_EXISTING.
        navigator.navigateToDeepLink("paymentError?paymentError=$error")
    }

    fun trackScreen() {
        analyticsHelper.trackScreenView("accountdetails:payormovemoney")
    }
}
