/*
 * Drives a credit card balance transfer form. It loads the transfer offer for the account index
 * held in saved state, then keeps card number, amount, fee and error texts in one UiState flow
 * that the screen observes. Construction starts the offer load. Until the load succeeds,
 * onAmountChanged skips the fee, validateAmount returns early and onContinue will not submit.
 * Input handlers store the text they accept, and the validate methods turn it into error messages,
 * mostly CMS text. onContinue runs both validations, then submits the details with the computed
 * fee and opens the review screen only when no error remains.
 */
package uk.co.zaldarix.mobile.ui.accounts.ccbalancetransfer

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.navigation2.Navigator2
import app.result.data
import app.support.CmsContentProvider
import app.support.FeatureFlagResolver
import app.usecases.BalanceTransferOfferLoader
import app.usecases.SetBalanceTransferDetailsUseCase
import app.util2.formatCurrency
import app.util3.formatDecimals
import app.util3.formatTwoDecimals
import app.util3.isDecimalAmount
import app.util3.isLuhnValid
import balancetransfer.ui.DataManager
import cms.bundles.FeatureFlag
import co.uk.Nationwide.Mobile.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.accounts.models.BalanceTransferOfferModel
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class BalanceTransferViewModel @Inject constructor(
    private val cms: CmsContentProvider,
    private val getBalanceTransferOffer: BalanceTransferOfferLoader,
    private val setBalanceTransferDetails: SetBalanceTransferDetailsUseCase,
    private val getFlag: FeatureFlagResolver,
    private val navigator: Navigator2,
    state: SavedStateHandle
) : BaseViewModel() {
    /**
     * Set only after the offer loads successfully. calculateFeeAmount and isFeeFree read it, so
     * calling them earlier throws UninitializedPropertyAccessException. validateAmount does
     * nothing until then.
     */
    lateinit var balanceTransferOffer: BalanceTransferOfferModel
    /**
     * This is the single holder of screen state. Every handler changes it through update with
     * copy, so fields that are not named keep their values.
     */
    private val uiState = MutableStateFlow(UiState())
    /**
     * Read once from the navigation arguments and null when absent. In that case no offer is
     * loaded, nothing is submitted and the statement back route does nothing.
     */
    private val accountIndex: Int? = state[ARG_ACCOUNT_INDEX]

    /**
     * Amount and card number are kept as strings, exactly as accepted from input. An error of null
     * means the field passed its last validation, and null is also the starting value before any
     * validation runs.
     */
    data class UiState(
        val interestRateSubtitle: String = "",
        val transferFeeSubtitle: String = "",
        val creditCardNumber: String = "",
        val creditCardNumberError: String? = null,
        val transferAmount: String = "",
        val transferAmountError: String? = null,
        val balanceTransferFee: String = "",
        val messageModel: MessageModel? = null
    )

    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    /**
     * isRestrictedCardNumber refuses card numbers starting with any of these six digit groups,
     * whatever the flag says.
     */
    private val cardPrefixes: List<String> = listOf(
        "449352",
        "449353",
        "454313",
        "489394",
        "489395",
        "489396"
    )

    /**
     * These join the refused prefixes only while the flag read by isSisterBrandRestricted is on.
     */
    private val sisterBrandPrefixes: List<String> = listOf(
        "527669",
        "543477",
        "540453",
        "550450"
    )

    companion object {
        private const val ARG_ACCOUNT_INDEX: String = "accountIndex"
    }

    /**
     * The load is asynchronous, so the offer may still be unset when the first input arrives.
     */
    init {
        loadBalanceTransferOffer()
    }

    /**
     * With both fields empty it goes straight back. Otherwise it puts a dialog in state: keep
     * editing and dismiss both clear it, and discard navigates back.
     */
    fun showDiscardDialog() {
        if (uiState.value.transferAmount.isEmpty() && uiState.value.creditCardNumber.isEmpty()) {
            onBackToCreditCardDetails()
            return
        }
        val dialogMessage = MessageModel(
            body = "Are you sure you want to discard the changes?",
            primaryButtonText = "Keep editing",
            secondaryButtonText = "Discard changes",
            secondaryButtonAction = ::onBackToCreditCardDetails,
            primaryButtonAction = ::dismissDialog,
            dismissDialog = ::dismissDialog,
            messageType = MessageType2.INFO
        )
        uiState.update { it.copy(messageModel = dialogMessage) }
    }

    fun onCardNumberChanged(cardNumber: String) {
        // Every non-digit is dropped, so typed separators never reach validation. For example,
        // "4493 5212" is stored as "44935212".
        val cleanCardNumber = cardNumber.filter { it.isDigit() }
        uiState.update { it.copy(creditCardNumber = cleanCardNumber) }
    }

    fun onAmountChanged(amount: String) {
        // Input that fails isDecimalAmount is ignored, and the previous amount stays in state.
        if (amount.isDecimalAmount()) {
            uiState.update {
                // Before the offer loads the fee text is left as it was, because
                // calculateFeeAmount would read the unset offer.
                val feeText = if (::balanceTransferOffer.isInitialized) {
                    calculateFeeAmount(amount).formatCurrency()
                } else {
                    it.balanceTransferFee
                }
                it.copy(
                    transferAmount = amount,
                    balanceTransferFee = feeText
                )
            }
        }
    }

    /**
     * Rewrites the stored amount with two decimals. Empty text and a lone "." are left alone,
     * matching how the other methods treat both as no amount.
     */
    fun formatTransferAmount() {
        val currentAmount = uiState.value.transferAmount
        if (currentAmount.isNotEmpty() && currentAmount != ".") {
            uiState.update { it.copy(transferAmount = currentAmount.formatTwoDecimals()) }
        }
    }

    /**
     * The checks run in order and the first match wins: empty, then length outside 14 to 16 or a
     * failed Luhn check, then a refused prefix. A 13-digit number fails on length without the Luhn
     * check running, because || stops early.
     */
    fun validateCardNumber(creditCardNumber: String) {
        uiState.update {
            when {
                creditCardNumber.isEmpty() -> {
                    it.copy(creditCardNumberError = getCmsText("BAMSG0038"))
                }
                creditCardNumber.length !in 14..16 || creditCardNumber.isLuhnValid().not() -> {
                    it.copy(creditCardNumberError = getCmsText("BAMSG0482"))
                }
                isRestrictedCardNumber(creditCardNumber) -> {
                    // The wording follows the prefix list: with the flag on, both prefix groups
                    // are refused.
                    val errorMsg = if (isSisterBrandRestricted()) {
                        "You cannot request a balance transfer from a Harbourside or Crestline Account."
                    } else {
                        "You cannot request a balance transfer from a Harbourside Account."
                    }
                    it.copy(creditCardNumberError = errorMsg)
                }
                else -> it.copy(creditCardNumberError = null)
            }
        }
    }

    fun validateAmount(amount: String) {
        // When the account summary or its formatted balance is null, nothing is updated and any
        // earlier error stays.
        if (!::balanceTransferOffer.isInitialized) return
        balanceTransferOffer.accountSummary?.let { accountSummary ->
            accountSummary.availableBalance.formatDecimals(2)?.let { availableBalanceText ->
                val availableBalance = availableBalanceText.toDouble()
                // Both bounds are rounded to two decimals before comparing, so an amount equal to
                // the shown minimum still passes.
                val minimumTransferAmount = balanceTransferOffer.minimumBalanceTransferAmount
                    .formatDecimals(2)
                    .toDouble()
                uiState.update {
                    when {
                        // Empty, below-minimum and above-balance amounts all set the same message.
                        // Its {0} receives the minimum and {1} the available balance, both as
                        // currency.
                        amount.isEmpty() || amount == "." -> {
                            it.copy(
                                transferAmountError =
                                getCmsText("BAMSG0286").replace(
                                    "{0}",
                                    minimumTransferAmount.formatCurrency()
                                ).replace(
                                    "{1}",
                                    availableBalance.formatCurrency()
                                )
                            )
                        }

                        amount.toDouble() < minimumTransferAmount -> {
                            it.copy(
                                transferAmountError =
                                getCmsText("BAMSG0286").replace(
                                    "{0}",
                                    minimumTransferAmount.formatCurrency()
                                ).replace(
                                    "{1}",
                                    availableBalance.formatCurrency()
                                )
                            )
                        }

                        // The comparison is strict, so transferring exactly the available balance
                        // is allowed.
                        amount.toDouble() > availableBalance -> {
                            it.copy(
                                transferAmountError =
                                getCmsText("BAMSG0286").replace(
                                    "{0}",
                                    minimumTransferAmount.formatCurrency()
                                ).replace(
                                    "{1}",
                                    availableBalance.formatCurrency()
                                )
                            )
                        }

                        else -> it.copy(transferAmountError = null)
                    }
                }
            }
        }
    }

    fun onContinue() {
        // Both validations write their errors synchronously, so the checks below read the results
        // just produced, not stale ones.
        validateCardNumber(uiState.value.creditCardNumber)
        validateAmount(uiState.value.transferAmount)
        if (::balanceTransferOffer.isInitialized &&
            uiState.value.transferAmountError == null &&
            uiState.value.creditCardNumberError == null
        ) {
            accountIndex?.let {
                // The fee is recomputed here from the final amount text, so it matches what the
                // user ended with.
                setBalanceTransferDetails.submitBalanceTransfer(
                    accountIndex = it,
                    creditCardNumber = uiState.value.creditCardNumber,
                    transferAmount = uiState.value.transferAmount.toDouble(),
                    transferFee = calculateFeeAmount(
                        uiState.value.transferAmount
                    )
                )
            }
            val directions: NavDirections =
                DataManager.actionBalanceTransferScreenToBalanceTransferReviewScreen()
            navigator.navigateToNativeDirections(directions)
        }
    }

    /**
     * Returns a fee rounded to two decimals. It is zero when the offer is fee free, the minimum
     * fee when no amount is entered, and otherwise the larger of the percentage fee and the
     * minimum. With 3 percent and a 5.00 minimum, 1000 gives max(30.0, 5.0) = 30.0, and 100 gives
     * max(3.0, 5.0) = 5.0.
     */
    fun calculateFeeAmount(amount: String): Double {
        val feeAmount = when {
            // An offer with neither a fee percentage nor a minimum fee charges nothing
            isFeeFree() -> 0.0
            amount.isEmpty() || amount == "." -> {
                balanceTransferOffer.transferFeeMinimumAmount
            }

            else -> {
                kotlin.math.max(
                    calculateTransferFee(amount),
                    balanceTransferOffer.transferFeeMinimumAmount
                )
            }
        }
        // Formatting to two decimals and parsing back yields a Double rounded to two places.
        return feeAmount.formatDecimals(2).toDouble()
    }

    fun calculateTransferFee(amount: String): Double {
        return amount.toDouble() * balanceTransferOffer.transferFeePercent / 100
    }

    private fun dismissDialog() {
        uiState.update { it.copy(messageModel = null) }
    }

    /**
     * Matches leading digits only, so the result does not depend on length. A number beginning
     * 449352 is refused whatever follows.
     */
    fun isRestrictedCardNumber(creditCardNumber: String): Boolean {
        var offersRestricted = cardPrefixes

        if (isSisterBrandRestricted()) {
            // The plus operator builds a new list on each call, so cardPrefixes itself never
            // grows.
            offersRestricted = offersRestricted + sisterBrandPrefixes
        }

        if (offersRestricted.isEmpty()) {
            return false
        }

        for (prefix in offersRestricted) {
            if (creditCardNumber.startsWith(prefix)) {
                return true
            }
        }

        return false
    }

    private fun getCmsText(CMSCode: String): String {
        return cms[CMSCode]
    }

    /**
     * The flag is queried afresh on each call and never cached in this class.
     */
    fun isSisterBrandRestricted(): Boolean {
        return getFlag.isFeatureEnabled(FeatureFlag.PreventBalanceTransferFromVirginMoneyCC)
    }

    /**
     * Runs in viewModelScope, so the load is cancelled with the view model. A result without data
     * leaves the offer unset and the subtitles empty.
     */
    fun loadBalanceTransferOffer() {
        accountIndex?.let {
            viewModelScope.launch {
                val result = getBalanceTransferOffer.loadBalanceTransferOffer(it, true)
                result.data?.let { offer ->
                    balanceTransferOffer = offer
                    // Runs only after the offer is assigned, because updateFeeSummary reads it
                    // throughout.
                    updateFeeSummary()
                }
            }
        }
    }

    fun onBackToCreditCardDetails() {
        // With the flag on, it pops back to the balance transfer graph, and inclusive false keeps
        // that graph's own entry. With the flag off, it opens a statement route built from the
        // account index.
        if (getFlag.isFeatureEnabled(FeatureFlag.CreditCardRedesign)) {
            navigator.popBackStackTo(
                destinationId = R.id.credit_card_balance_transfer_navigation_graph,
                inclusive = false
            )
        } else {
            accountIndex?.let {
                navigator.openUrl(
                    url = "statement/$accountIndex"
                )
            }
        }
    }

    /**
     * Both values must be exactly zero. A zero percentage with a non-zero minimum still charges
     * the minimum.
     */
    fun isFeeFree(): Boolean {
        return balanceTransferOffer.transferFeePercent == 0.0 &&
            balanceTransferOffer.transferFeeMinimumAmount == 0.0
    }

    /**
     * Fills the offer subtitles and the starting fee text. Before an amount is entered, the fee
     * shown is the minimum fee, or £0.00 when the offer is fee free.
     */
    fun updateFeeSummary() {
        val interestRateSubtitle: String
        val transferAmount: String
        val transferFeeSubtitle: String
        val duration: String
        // A duration of zero gives a plain APR suffix. Otherwise the CMS text gets the duration in
        // {0}.
        if (balanceTransferOffer.interestRateDuration == 0) {
            duration = "% APR"
        } else {
            duration = getCmsText("BACT0456")
                .replace("{0}", "${balanceTransferOffer.interestRateDuration}")
        }
        // With an APR that formats to "2.9" and a duration of zero, this reads "2.9% APR".
        interestRateSubtitle = "${balanceTransferOffer.interestRateAPR.formatDecimals(1)}$duration"
        if (isFeeFree()) {
            transferFeeSubtitle = "No fee"
            transferAmount = "£0.00"
        } else {
            val basePercentageOfAmount = getCmsText("BACT0458")
                .replace("{0}", balanceTransferOffer.transferFeeMinimumAmount.formatDecimals(2))
            // The percentage uses Double's own toString, so 3.0 appears as "3.0". It is followed
            // by the CMS text carrying the minimum fee to two decimals.
            transferFeeSubtitle =
                "${balanceTransferOffer.transferFeePercent}$basePercentageOfAmount"
            transferAmount =
                balanceTransferOffer.transferFeeMinimumAmount.formatCurrency()
        }
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    interestRateSubtitle = interestRateSubtitle,
                    transferFeeSubtitle = transferFeeSubtitle,
                    balanceTransferFee = transferAmount
                )
            }
        }
    }
}
