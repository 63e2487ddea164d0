/*
 * Holds the screen state for editing a standing order's final payment amount, kept in one
 * MutableStateFlow. On construction it loads the amended order, fills the amount field with the
 * order's final payment amount and then fetches the allowed amount range. onAmountChanged filters
 * the typed text and toggles the save button, and formatPaymentAmount rewrites the text to two
 * decimals. saveFinalPayment checks the amount against the range, then shows an error, opens a
 * limit message, or submits the amount with the order's final payment date and goes back.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.payments.models.AmendStandingOrderModel
import app.navigation2.Navigator2
import payments2.AmendFinalPayment
import payments2.GetAmendStandingOrderUseCase
import payments2.TransferRangeUseCase
import app.result.data
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType
import app.util2.formatCurrency
import app.util3.TextFormatter
import javax.inject.Inject

class AmendStandingOrderFinalPaymentViewModel @Inject constructor(
    private val getAmendStandingOrder: GetAmendStandingOrderUseCase, private val getPaymentAmountRange: TransferRangeUseCase,
    private val updateAmendStandingOrderFinalPayment: AmendFinalPayment,
    private val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Defaults give an empty amount, no error and a disabled save button.
     */
    data class UiState(
        val paymentAmount: String = "",
        val paymentAmountError: String? = null,
        val enableSaveButton: Boolean = false
    )

    private val mutableUiState2 = MutableStateFlow<UiState>(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiState2.asStateFlow()

    /**
     * Set only when the load returns a non-null order; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var amendStandingOrder: AmendStandingOrderModel
    /**
     * Set only when the range call returns data; saveFinalPayment checks this before validating.
     */
    private lateinit var paymentAmountRange: AmountRange

    // Digits with an optional fractional part of at most two places
    private val amountRegex = Regex("^[0-9]*(\\.[0-9]{0,2})?$")

    /**
     * The minimum comes from the fetched range. The maximum is the order's limit when present,
     * otherwise the fetched maximum, raised to at least the original final payment. For example,
     * fetched 1..500 with limit 200 and original final payment 250 gives 1..250. If the call
     * returns no data, the range stays unset.
     */
    private suspend fun updatePaymentRange(amendStandingOrder: AmendStandingOrderModel) {
        getPaymentAmountRange.getSourceAmountRange(
            PaymentJourney.PayExistingPayee,
            amendStandingOrder.sourceAccount.accountIndex
        ).data()
            ?.let { amountRange ->
                val maxAmount = amountRange.component2()
                // A present limit replaces the account maximum even when it is larger.
                val limitMaxAmount = amendStandingOrder.originalPaymentDetails.limitAndReason?.limit
                val maxAmountRange = limitMaxAmount ?: maxAmount
                paymentAmountRange = AmountRange(
                    minimum = amountRange.component1(),
                    maximum = maxOf(maxAmountRange, amendStandingOrder.originalPaymentDetails.finalPaymentAmount)
                )
            }
    }

    /**
     * Returns true only for an amount inside the range, and clears the error in that case. Empty
     * text or "." gives the enter-an-amount error, and an amount below the minimum gives the range
     * error. An amount above the maximum opens the limit message and leaves the error unchanged.
     * With range 1..250, "0.5" fails, "300" navigates and "100" passes.
     */
    private fun validateAmount(amount: String): Boolean {
        val minAmount = paymentAmountRange.component1()
        val maxAmount = paymentAmountRange.component2()

        if (amount.isEmpty() || amount == ".") {
            // compareAndSet fails if another update replaced the state after it was read, so the
            // loop copies the newer state and tries again without losing that update.
            var iNeedToRunAgain = true

            while (iNeedToRunAgain) {
                val currentValue = mutableUiState2.value
                val newValue = currentValue.copy(
                    paymentAmountError = "Enter an amount to continue."
                )
                iNeedToRunAgain = !mutableUiState2.compareAndSet(currentValue, newValue)
            }
            return false
        } else if (amount.toDouble() < minAmount) {
            var iNeedToRunAgain = true

            while (iNeedToRunAgain) {
                val currentValue = mutableUiState2.value
                val newValue = currentValue.copy(
                    paymentAmountError = "The amount needs to be between " +
                        "${minAmount.formatCurrency()} and ${maxAmount.formatCurrency()}."
                )
                iNeedToRunAgain = !mutableUiState2.compareAndSet(currentValue, newValue)
            }
            return false
        } else if (amount.toDouble() > maxAmount) {
            navigateToLimitExceeded()
            return false
        }
        var iNeedToRunAgain = true

        while (iNeedToRunAgain) {
            val currentValue = mutableUiState2.value
            val newValue = currentValue.copy(paymentAmountError = null)
            iNeedToRunAgain = !mutableUiState2.compareAndSet(currentValue, newValue)
        }

        return true
    }

    /**
     * A present positive limit selects LIMIT_EXCEEDED with that limit, and a limit of zero or
     * below selects LIMIT_REACHED. With no limit it uses the default type with the range maximum,
     * which needs paymentAmountRange loaded. A missing reason is written as the text "null".
     */
    fun navigateToLimitExceeded() {
        val limitValue = amendStandingOrder.originalPaymentDetails.limitAndReason?.limit
        val limitReason = amendStandingOrder.originalPaymentDetails.limitAndReason?.
        reason?.intValue.toString()

        limitValue?.let { limit ->
            if (limit > 0) {
                navigator.showMessageByCode("limitExceeded?type=${RbpLimitInformationType.LIMIT_EXCEEDED}&limit=$limitValue&limitReason=$limitReason&availableBalance=null&isAmendStandingOrder=true")
            } else {
                navigator.showMessageByCode("limitExceeded?type=${RbpLimitInformationType.LIMIT_REACHED}&limit=null&limitReason=$limitReason&availableBalance=null&isAmendStandingOrder=true")
            }
        } ?: run {
            navigator.showMessageByCode("limitExceeded?type=${RbpLimitInformationType.LIMIT_INFORMATION_DEFAULT}&limit=${paymentAmountRange.maximum}&limitReason=null&availableBalance=null&isAmendStandingOrder=true")
        }
    }

    /**
     * Empty text or a lone "." is left as typed, since there is no number to format.
     */
    fun formatPaymentAmount() {
        val currentAmount = mutableUiState2.value.paymentAmount
        if (currentAmount.isNotEmpty() && currentAmount != ".") {

            var iNeedToRunAgain = true

            while (iNeedToRunAgain) {
                val current = mutableUiState2.value
                val paymentAmount = TextFormatter.formatTwoDecimals(currentAmount)

                val new = current.copy(
                    paymentAmount = paymentAmount
                )
                iNeedToRunAgain = !mutableUiState2.compareAndSet(current, new)
            }
        }
    }

    /**
     * Does nothing while the range is unloaded. After a valid amount it submits the amount and
     * date, then pops the back stack.
     */
    fun saveFinalPayment() {
        // Nothing can be checked until the range has been loaded.
        if (!::paymentAmountRange.isInitialized) {
            return
        }
        val accountNumber = mutableUiState2.value.paymentAmount
        val validPayment = validateAmount(accountNumber)

        if (validPayment) {
            val amount = mutableUiState2.value.paymentAmount.toDouble()
            val finalPaymentDate = amendStandingOrder.finalPaymentDate
            updateAmendStandingOrderFinalPayment.amendFinalPayment(amount, finalPaymentDate)

            navigator.popBackStack3()
        }
    }

    /**
     * A null order leaves the state and both lateinit fields untouched.
     */
    fun loadAmendStandingOrder() {
        viewModelScope.launch {
            val amendStandingOrderNonNull = getAmendStandingOrder.getAmendStandingOrder()

            if (amendStandingOrderNonNull != null) {
                amendStandingOrder = amendStandingOrderNonNull

                var iNeedToRunAgain = true

                while (iNeedToRunAgain) {
                    val current = mutableUiState2.value
                    // The seeded amount equals the stored final payment, so save stays disabled
                    // until the user changes it.
                    val new = current.copy(
                        paymentAmount = amendStandingOrderNonNull.finalPaymentAmount.toString(),
                        paymentAmountError = null,
                        enableSaveButton = false
                    )
                    iNeedToRunAgain = !mutableUiState2.compareAndSet(current, new)
                }

                // The range is fetched only after seeding, so a save attempt before this finishes
                // does nothing.
                updatePaymentRange(amendStandingOrderNonNull)
            }
        }
    }

    init {
        // Loading starts as soon as the view model is created.
        loadAmendStandingOrder()
    }

    /**
     * Text the regex rejects, such as "12.345" or "1a", is dropped and the state is unchanged.
     * Save is enabled for a lone "." or any value different from the stored final payment, so "25"
     * with a stored 25.0 disables it.
     */
    fun onAmountChanged(amount: String) {
        if (!amountRegex.matches(amount)) {
            return
        }

        var iNeedToRunAgain = true

        while (iNeedToRunAgain) {
            val current = mutableUiState2.value
            val isButtonEnabled =
                amount.isNotEmpty() && (amount == "." || amount.toDouble() != amendStandingOrder.finalPaymentAmount)
            val new = current.copy(
                paymentAmount = amount,
                enableSaveButton = isButtonEnabled
            )
            iNeedToRunAgain = !mutableUiState2.compareAndSet(current, new)
        }
    }
}
