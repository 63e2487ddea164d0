/*
 * Drives the screen for amending a standing order's regular payment, or its first payment when the
 * model says so. loadStandingOrder fetches the shared AmendStandingOrderModel, fills UiState from
 * it once, and fetches the allowed amount range. Amount and date edits are checked against
 * originalPaymentDetails to enable the Next button. onContinueClicked validates the amount, may
 * show one warning dialog, and then writes the amount and date through StandingOrderAmender before
 * opening the review screen. Most public methods read the lateinit amendStandingOrder, so they
 * need a finished non-null load first.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import analytics2.AnalyticsTracker
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.util3.formatTwoDecimals
import app.util3.getFrequencyLabel
import app.util3.nextPaymentDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.payments.models.AmendStandingOrderModel
import app.navigation2.Navigator2
import payments2.AmendFinalPayment
import payments2.GetAmendStandingOrderUseCase
import payments2.PaymentDateCalculator
import payments2.StandingOrderAmender
import payments2.TransferRangeUseCase
import app.result.data
import app.util2.Analytics
import app.util2.AnalyticsCategory
import app.util2.DateFormatter
import app.util2.formatCurrency
import java.time.Clock
import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.payments.entities.AmountRange
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.ui.BaseViewModel
import uk.co.zaldarix.mobile.ui.payments.riskBasedPayments.RbpLimitInformationType
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Frequency, end date and final amount are changed on other screens, which work on the same model
 * returned by GetAmendStandingOrderUseCase; each reload picks up those edits.
 */
class AmendStandingOrderViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getAmendStandingOrder: GetAmendStandingOrderUseCase,
    private val getPaymentAmountRange: TransferRangeUseCase,
    private val getPriorDateToLastPaymentDate: PaymentDateCalculator,
    private val updateAmendStandingOrderRegularPayment: StandingOrderAmender,
    private val updateAmendStandingOrderFinalPayment: AmendFinalPayment,
    private val navigator: Navigator2,
    private val analyticsHelper: AnalyticsTracker,
    private val clock: Clock,
) : BaseViewModel() {

    /**
     * Replaced on every non-null load; updateFinalPayment also writes its finalPaymentDate.
     * Reading it before the first load completes throws, as with any lateinit property.
     */
    private lateinit var amendStandingOrder: AmendStandingOrderModel
    /**
     * Set only by calculateAmountRange when the range lookup returns data; its maximum is never
     * below the order's current payment amount.
     */
    private lateinit var paymentAmountRange: AmountRange
    /**
     * Separates the first load, which fills every field, from later loads, which keep the amount
     * and date the user has already typed or picked.
     */
    private var isStandingOrderLoaded = false
    /**
     * Accepts digits with an optional dot and up to two decimals, so "", ".", "12." and "12.34"
     * pass while "1.234", "-1" and "1,000" fail; the "" and "." cases are handled by the callers.
     */
    private val amountRegex = "^[0-9]*(\\.[0-9]{0,2})?$".toRegex()

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Used as the close action of every dialog here; clearing messageModel removes the dialog.
     */
    private fun dismissDialog() {
        _uiState.update {
            it.copy(messageModel = null)
        }
    }

    /**
     * Chooses the limit screen from limitAndReason: a positive limit gives LIMIT_EXCEEDED with
     * that limit, zero or below gives LIMIT_REACHED, and no limitAndReason gives the default type
     * with the range maximum.
     */
    private fun showLimitExceededMessage() {
        val startDate = amendStandingOrder.originalPaymentDetails.limitAndReason?.limit
        // A missing reason becomes the text "null", the same literal used for the other absent
        // query values.
        val reason = amendStandingOrder.originalPaymentDetails.limitAndReason?.reason?.intValue.toString()
        if (startDate != null) {
            if (startDate > 0) {
                navigator.navigateToDeepLink("limitExceeded?type=${RbpLimitInformationType.LIMIT_EXCEEDED}&limit=$startDate&limitReason=$reason&availableBalance=null&isAmendStandingOrder=true")
            } else {
                navigator.navigateToDeepLink("limitExceeded?type=${RbpLimitInformationType.LIMIT_REACHED}&limit=null&limitReason=$reason&availableBalance=null&isAmendStandingOrder=true")
            }
        } else {
            // Reached only from validateAmount after its isInitialized check, so
            // paymentAmountRange is set here.
            navigator.navigateToDeepLink("limitExceeded?type=${RbpLimitInformationType.LIMIT_INFORMATION_DEFAULT}&limit=${paymentAmountRange.maximum}&limitReason=null&availableBalance=null&isAmendStandingOrder=true")
        }
    }

    /**
     * Returns true only for an amount inside paymentAmountRange. As a side effect it sets or
     * clears paymentAmountError, or opens the limit screen. With a range of 1 to 250: "0.50" shows
     * the between-amounts error, "300" opens the limit screen, and "100" clears the error.
     */
    private fun validateAmount(amount: String): Boolean {
        // paymentAmountRange is lateinit and is only set once calculateAmountRange gets non-null
        // data. Validation fails until that happens.
        if (!::paymentAmountRange.isInitialized) return false
        val minPaymentAmount = paymentAmountRange.minimum
        val maxPaymentAmount = paymentAmountRange.maximum

        return when {
            amount.isEmpty() || amount == "." -> {
                _uiState.update { it.copy(paymentAmountError = "Enter an amount to continue.") }
                false
            }

            amount.toDouble() < minPaymentAmount -> {
                _uiState.update {
                    it.copy(
                        paymentAmountError = "The amount needs to be between " +
                                "${minPaymentAmount.formatCurrency()} and ${
                                    maxPaymentAmount.formatCurrency()
                                }.",
                    )
                }
                false
            }

            // Too-large amounts open the limit screen instead of setting an inline error.
            amount.toDouble() > maxPaymentAmount -> {
                showLimitExceededMessage()
                false
            }

            else -> {
                _uiState.update {
                    it.copy(
                        paymentAmountError = null,
                    )
                }
                true
            }
        }
    }

    /**
     * A null date is ignored. Otherwise the date text, the Next button, the closed picker and the
     * last-payments warning are all rebuilt from the new date in a single state update.
     */
    fun onPaymentDateChanged(date: LocalDateTime?) {
        date?.let { newDate ->
            _uiState.update {
                it.copy(
                    paymentDate = DateFormatter.formatLongDateText(newDate),
                    enableNextButton = hasPaymentChanges(
                        _uiState.value.paymentAmount,
                        newDate,
                    ),
                    paymentDatePicker = _uiState.value.paymentDatePicker?.copy(
                        showDatePicker = false,
                        selectedPaymentDate = newDate,
                    ),
                    lastPaymentsWarningMessage = buildLastPaymentsWarning(newDate),
                )
            }
        }
    }

    fun hideDatePicker() {
        _uiState.update {
            it.copy(
                paymentDatePicker = uiState.value.paymentDatePicker?.copy(showDatePicker = false),
            )
        }
    }

    /**
     * The earliest allowed date is tomorrow. The latest is one year ahead when amending the first
     * payment and fifty years ahead otherwise. A model with no regularPaymentDate starts the
     * picker on tomorrow.
     */
    fun createDatePickerDetails(amendStandingOrder: AmendStandingOrderModel): PaymentDatePickerDetails {
        // Truncating to midnight keeps the bounds whole days, whatever time the clock reads.
        val currentDate = DateFormatter.truncateToDay(LocalDateTime.now(clock))
        val existingDate = amendStandingOrder.regularPaymentDate ?: currentDate.plusDays(1)

        val minDate = currentDate.plusDays(1)

        val maxDate = if (amendStandingOrder.isAmendingFirstPayment) {
            currentDate.plusYears(1)
        } else {
            currentDate.plusYears(50)
        }

        return PaymentDatePickerDetails(
            showDatePicker = false,
            selectedPaymentDate = existingDate,
            minDate = minDate,
            maxDate = maxDate,
        )
    }

    /**
     * A final payment date that is not after today counts as no final payment.
     */
    fun AmendStandingOrderModel.isFinalPaymentScheduled(): Boolean {
        val finalPaymentDate = this.finalPaymentDate
        return finalPaymentDate != null && DateFormatter.isAfterToday2(finalPaymentDate, clock)
    }

    /**
     * Returns null when no final payment is scheduled, so no final amount is shown.
     */
    fun formatFinalPaymentAmount(amendStandingOrder: AmendStandingOrderModel): String? {
        return if (amendStandingOrder.isFinalPaymentScheduled()) {
            amendStandingOrder.finalPaymentAmount.formatCurrency()
        } else {
            null
        }
    }

    /**
     * Validation runs first. If buildDialogMessage returns a dialog, it is shown and navigation
     * waits for a dialog button. The elvis branch runs only when there is no dialog, because the
     * let block returns Unit.
     */
    fun onContinueClicked() {
        if (!validateAmount(uiState.value.paymentAmount)) return
        buildDialogMessage()?.let { message ->
            _uiState.update { it.copy(messageModel = message) }
        } ?: navigateToReviewPayment()
    }

    /**
     * Rules are checked in order and the first match wins. Each match records its own analytics
     * event. All dates are cut to the day, so times do not affect the result.
     */
    fun buildDialogMessage(): MessageModel? {
        val selectedDate = uiState.value.paymentDatePicker?.selectedPaymentDate?.let { DateFormatter.truncateToDay(it) }
        val isSingleTimePayment = uiState.value.repeatUntil == "I stop it"
        val finalPaymentDate = amendStandingOrder.finalPaymentDate?.let { DateFormatter.truncateToDay(it) }
        // The payment one frequency step after the chosen date, used by the third rule.
        val paymentDateAfterSelected = selectedDate?.let { it.nextPaymentDate(amendStandingOrder.paymentFrequency) }

        return when {
            // warn if the next payment is set for the same day as the final payment
            !isSingleTimePayment && !amendStandingOrder.isAmendingFirstPayment && selectedDate == finalPaymentDate -> {
                trackAmendEvent("samedate")
                MessageModel(
                    title = "Your final payment and next payment cannot be on the same date",
                    body = "Want your next payment to be your last? You will need to wait for it to be paid and then cancel the standing order.",
                    primaryButtonText = "OK",
                    primaryButtonAction = this::dismissDialog,
                    dismissDialog = this::dismissDialog,
                    messageType = MessageType2.InformationType,
                )
            }
            // warn if payment is set for on or after the current final payment
            !isSingleTimePayment && (selectedDate?.isAfter(finalPaymentDate) == true || selectedDate == finalPaymentDate) -> {
                val message = if (amendStandingOrder.isAmendingFirstPayment) {
                    trackAmendEvent("firstpaymenttoolate")
                    "Your first payment must be before your final payment."
                } else {
                    trackAmendEvent("nextpaymenttoolate")
                    "Your next payment must be before your final payment."
                }

                MessageModel(
                    body = message,
                    primaryButtonText = "OK",
                    primaryButtonAction = this::dismissDialog,
                    dismissDialog = this::dismissDialog,
                    messageType = MessageType2.InformationType,
                )
            }
            // if amending first payment, warn that the final payment date will also be updated if needed into the next frequency date
            !isSingleTimePayment && amendStandingOrder.isAmendingFirstPayment &&
                (paymentDateAfterSelected?.isAfter(finalPaymentDate) == true || paymentDateAfterSelected == finalPaymentDate) -> {
                trackAmendEvent("firstpaymentupdatefinal")
                MessageModel(
                    title = "We will update your final payment date too",
                    body = "The change you just made affects when your last payment can be.",
                    primaryButtonText = "Confirm",
                    primaryButtonAction = this::updateFinalPayment,
                    secondaryButtonText = "Cancel",
                    secondaryButtonAction = this::dismissDialog,
                    dismissDialog = this::dismissDialog,
                    messageType = MessageType2.InformationType,
                )
            }
            // warn if the selected day of the month does not exist in every month
            shouldWarnOnDayOfMonth() -> {
                trackAmendEvent("datewarning")
                MessageModel(
                    body = "You've picked the 29th, 30th or 31st as your standing order date.\n\n" +
                            "When a month has fewer days, we'll send the money by the first working day of the next month.",
                    primaryButtonText = "Change date",
                    primaryButtonAction = this::dismissDialog,
                    secondaryButtonText = "OK",
                    secondaryButtonAction = {
                        dismissDialog()
                        navigateToReviewPayment()
                    },
                    dismissDialog = this::dismissDialog,
                    messageType = MessageType2.InformationType,
                )
            }
            else -> null
        }
    }

    fun formatRepeatUntil(amendStandingOrder: AmendStandingOrderModel): String {
        return if (amendStandingOrder.isFinalPaymentScheduled()) {
            DateFormatter.formatLongDateText(amendStandingOrder.finalPaymentDate).orEmpty()
        } else {
            "I stop it"
        }
    }

    /**
     * An empty amount or a missing date always disables Next. Otherwise any one changed field is
     * enough, including frequency and final-payment edits made on other screens.
     */
    fun hasPaymentChanges(paymentAmount: String, paymentDate: LocalDateTime?): Boolean {
        if (paymentAmount.isEmpty() || paymentDate == null) return false
        return isPaymentAmountChanged(paymentAmount) || isPaymentDateChanged(paymentDate) || isPaymentFrequencyChanged() || isFinalPaymentDateChanged() || isFinalPaymentAmountChanged()
    }

    /**
     * Compares the amount values exactly, with no rounding.
     */
    fun isFinalPaymentAmountChanged(): Boolean {
        return amendStandingOrder.finalPaymentAmount != amendStandingOrder.originalPaymentDetails.finalPaymentAmount
    }

    /**
     * No future original final date and no new final date counts as unchanged. Otherwise the two
     * dates are compared by day, so a null on only one side counts as a change.
     */
    fun isFinalPaymentDateChanged(): Boolean {
        val hasOrignalDateFinalPayment = amendStandingOrder.originalPaymentDetails.finalPaymentDate?.let { DateFormatter.isAfterToday2(it, clock) } ?: false
        val newFinalPaymentDate = amendStandingOrder.finalPaymentDate

        if (!hasOrignalDateFinalPayment && newFinalPaymentDate == null) return false

        return newFinalPaymentDate?.let { DateFormatter.truncateToDay(it) } != amendStandingOrder.originalPaymentDetails.finalPaymentDate?.let { DateFormatter.truncateToDay(it) }
    }

    fun isPaymentFrequencyChanged(): Boolean {
        return amendStandingOrder.paymentFrequency != amendStandingOrder.originalPaymentDetails.paymentFrequency
    }

    /**
     * The baseline is the original initial amount for a first-payment amendment and the next
     * amount otherwise. "50.00" against 50.0 counts as unchanged. A lone "." counts as changed,
     * which avoids parsing it.
     */
    fun isPaymentAmountChanged(paymentAmount: String): Boolean {
        val expectedCurrentAmount = if (amendStandingOrder.isAmendingFirstPayment) {
            amendStandingOrder.originalPaymentDetails.initialPaymentAmount
        } else {
            amendStandingOrder.originalPaymentDetails.nextPaymentAmount
        }
        return paymentAmount == "." || paymentAmount.toDouble() != expectedCurrentAmount
    }

    /**
     * Picks the original date the same way as the amount check. Comparing by day ignores time, and
     * a missing original date makes any chosen date count as changed.
     */
    fun isPaymentDateChanged(paymentDate: LocalDateTime): Boolean {
        val expectedCurrentDate = if (amendStandingOrder.isAmendingFirstPayment) {
            amendStandingOrder.originalPaymentDetails.initialPaymentDate
        } else {
            amendStandingOrder.originalPaymentDetails.nextPaymentDate
        }

        return paymentDate?.let { DateFormatter.truncateToDay(it) } != expectedCurrentDate?.let { DateFormatter.truncateToDay(it) }
    }

    /**
     * Only monthly, quarterly and half-yearly orders on the 29th, 30th or 31st trigger the
     * warning; any other frequency or day returns false.
     */
    fun shouldWarnOnDayOfMonth(): Boolean {
        val frequency = amendStandingOrder.paymentFrequency
        val selectedDay = uiState.value.paymentDatePicker?.selectedPaymentDate?.dayOfMonth

        return (frequency == PaymentFrequency.Monthly || frequency == PaymentFrequency.Quarterly || frequency == PaymentFrequency.HalfYearly) &&
            (selectedDay == 29 || selectedDay == 30 || selectedDay == 31)
    }

    /**
     * Returns null when there is no final date. A warning is built only when the final date is
     * after the regular date and the date, frequency or final date has changed.
     */
    fun buildLastPaymentsWarning(regularPaymentDate: LocalDateTime?): String? {
        val finalPaymentDate = amendStandingOrder.finalPaymentDate ?: return null
        val finalPaymentDateFormatted = DateFormatter.formatLongDateText(finalPaymentDate)

        return when {
            finalPaymentDate.isAfter(regularPaymentDate) && (regularPaymentDate != null && isPaymentDateChanged(regularPaymentDate) || isPaymentFrequencyChanged() || isFinalPaymentDateChanged()) -> {
                val regularPaymentDateTruncated = regularPaymentDate?.let { DateFormatter.truncateToDay(it) }
                val finalPaymentDateTruncated = DateFormatter.truncateToDay(finalPaymentDate)
                // The result of calculateNextPaymentDate is shown as the payment before the final
                // one. It is left out when it is missing or lands on the final date's day.
                val secondToLastPaymentDate = getPriorDateToLastPaymentDate.calculateNextPaymentDate(regularPaymentDateTruncated, finalPaymentDateTruncated, amendStandingOrder.paymentFrequency)
                if (secondToLastPaymentDate != null && DateFormatter.truncateToDay(secondToLastPaymentDate) != DateFormatter.truncateToDay(finalPaymentDate)) {
                    val secondToLastPaymentText = DateFormatter.formatLongDateText(secondToLastPaymentDate)
                    "The end date you have chosen means your last 2 payments will be due: \n \t \u2022 \t on " +
                        secondToLastPaymentText + "\n \t \u2022 \t and on " + finalPaymentDateFormatted
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * With no changes the screen closes at once. With changes a confirm dialog is shown, and only
     * "Discard changes" pops the back stack.
     */
    fun onCloseRequested() {
        if (hasPaymentChanges(
                    _uiState.value.paymentAmount,
                    _uiState.value.paymentDatePicker?.selectedPaymentDate,
                )
        ) {
            _uiState.update {
                it.copy(
                    messageModel = MessageModel(
                        title = "Are you sure you want to discard your changes?",
                        primaryButtonText = "Keep editing",
                        primaryButtonAction = this::dismissDialog,
                        secondaryButtonText = "Discard changes",
                        secondaryButtonAction = {
                            navigator.popBackStack3()
                        },
                        dismissDialog = this::dismissDialog,
                        messageType = MessageType2.InformationType,
                    ),
                )
            }
            // The event is recorded when the prompt is shown, not when discard is chosen.
            trackAmendEvent("discard")
        } else {
            navigator.popBackStack3()
        }
    }

    fun navigateToFinalPayment() {
        navigator.navigateToActionId(
            destinationId = R.id.action_amendStandingOrderScreen_to_amendStandingOrderFinalPaymentScreen,
        )
    }

    /**
     * "" and "." are left as they are for validateAmount to flag; any other amount is rewritten
     * with two decimals.
     */
    fun formatAmountInput() {
        val currentAmount = _uiState.value.paymentAmount.takeIf { it.isNotEmpty() && it != "." } ?: return
        _uiState.update {
            it.copy(paymentAmount = currentAmount.formatTwoDecimals())
        }
    }

    fun showDatePicker() {
        _uiState.update {
            it.copy(paymentDatePicker = uiState.value.paymentDatePicker?.copy(showDatePicker = true))
        }
    }

    fun navigateToRepeatEvery() {
        navigator.navigateToActionId(
            destinationId = R.id.action_amendStandingOrderScreen_to_amendStandingOrderRepeatEveryScreen,
        )
    }

    /**
     * Passes the chosen date as epoch milliseconds under "regularPaymentDate", or null when there
     * is no picker state.
     */
    fun navigateToRepeatUntil() {
        navigator.navigateToActionId(
            destinationId = R.id.action_amendStandingOrderScreen_to_amendStandingOrderRepeatUntilScreen,
            directions = bundleOf("regularPaymentDate" to uiState.value.paymentDatePicker?.selectedPaymentDate?.let { DateFormatter.toEpochMillis(it) }),
        )
    }

    /**
     * A null result from the use case changes nothing. On later loads the range lookup is retried
     * only if an earlier call returned no data.
     */
    fun loadStandingOrder() {
        viewModelScope.launch {
            getAmendStandingOrder.getAmendStandingOrder()?.let { standingOrder ->
                amendStandingOrder = standingOrder
                if (isStandingOrderLoaded) {
                    updateUiFromStandingOrder(standingOrder)
                    if (!::paymentAmountRange.isInitialized) calculateAmountRange(standingOrder)
                } else {
                    populateFromStandingOrder(standingOrder)
                }
            }
        }
    }

    /**
     * Sets the flag before filling the state, so any later load only refreshes fields.
     * enableNextButton is not set here and keeps its previous value.
     */
    suspend fun populateFromStandingOrder(amendStandingOrder: AmendStandingOrderModel) {
        isStandingOrderLoaded = true
        _uiState.update {
            it.copy(
                payeeName = amendStandingOrder.originalPaymentDetails.name,
                isAmendingFirstPayment = amendStandingOrder.isAmendingFirstPayment,
                paymentAmount = amendStandingOrder.regularPaymentAmount.toString(),
                paymentAmountError = null,
                paymentDate = amendStandingOrder.regularPaymentDate?.let { DateFormatter.formatLongDateText(it) },
                paymentFrequency = amendStandingOrder.paymentFrequency.getFrequencyLabel(context),
                repeatUntil = formatRepeatUntil(amendStandingOrder),
                finalPaymentAmount = formatFinalPaymentAmount(amendStandingOrder),
                paymentDatePicker = createDatePickerDetails(amendStandingOrder),
            )
        }
        calculateAmountRange(amendStandingOrder)
    }

    /**
     * For example, "discard" gives the payments category name followed by
     * ":scheduledpayments:amendstandingorder:discard".
     */
    fun trackAmendEvent(state: String) {
        Analytics.trackEvent(
            helper = analyticsHelper,
            tag = AnalyticsCategory.PAYMENTS.categoryName + ":scheduledpayments:amendstandingorder:$state",
        )
    }

    fun navigateToReviewPayment() {
        updateAmendStandingOrderRegularPayment.amendRegularPayment(
            regularPaymentAmount = uiState.value.paymentAmount.toDouble(),
            regularPaymentDate = uiState.value.paymentDatePicker?.selectedPaymentDate,
        )
        navigator.navigateToActionId(
            destinationId = R.id.action_amendStandingOrderScreen_to_reviewPaymentScreen,
        )
    }

    // Moves the final payment to two payment periods after the selected payment date
    fun updateFinalPayment() {
        // Steps the frequency forward twice from the chosen day; a null from either step leaves
        // the final date null. For a monthly order on the 25th of month M, the final date becomes
        // the 25th of M+2.
        val currentSelectedFinalPaymentDate = uiState.value.paymentDatePicker?.selectedPaymentDate
        val truncatedDate = currentSelectedFinalPaymentDate?.let { DateFormatter.truncateToDay(it) }
        val dateAfterSelectedFinalPaymentDate = truncatedDate?.let { date ->
            val nextDate = date.nextPaymentDate(amendStandingOrder.paymentFrequency)
            nextDate?.let { it.nextPaymentDate(amendStandingOrder.paymentFrequency) }
        }
        // This write must come before the state update, because buildLastPaymentsWarning reads the
        // new final date from the model.
        amendStandingOrder.finalPaymentDate = dateAfterSelectedFinalPaymentDate
        _uiState.update {
            it.copy(
                repeatUntil = DateFormatter.formatLongDateText(
                    dateAfterSelectedFinalPaymentDate,
                ),
                lastPaymentsWarningMessage = buildLastPaymentsWarning(uiState.value.paymentDatePicker?.selectedPaymentDate),
                messageModel = null,
            )
        }
        // Saves the moved date with the unchanged final amount.
        updateAmendStandingOrderFinalPayment.amendFinalPayment(amendStandingOrder.finalPaymentAmount, dateAfterSelectedFinalPaymentDate)
    }

    /**
     * Text that fails amountRegex is dropped, so the field keeps its last valid value; for
     * example, "12.345" leaves "12.34" in place.
     */
    fun onAmountChanged(amount: String) {
        if (amount.matches(amountRegex)) {
            _uiState.update {
                it.copy(
                    paymentAmount = amount,
                    enableNextButton = hasPaymentChanges(amount, _uiState.value.paymentDatePicker?.selectedPaymentDate),
                )
            }
        }
    }

    /**
     * Does not touch the amount, the date or the picker, so the user's edits survive a return from
     * the other amend screens.
     */
    fun updateUiFromStandingOrder(amendStandingOrder: AmendStandingOrderModel) {
        _uiState.update {
            it.copy(
                paymentFrequency = amendStandingOrder.paymentFrequency.getFrequencyLabel(context),
                repeatUntil = formatRepeatUntil(amendStandingOrder),
                finalPaymentAmount = formatFinalPaymentAmount(amendStandingOrder),
                enableNextButton = hasPaymentChanges(_uiState.value.paymentAmount, _uiState.value.paymentDatePicker?.selectedPaymentDate),
                lastPaymentsWarningMessage = buildLastPaymentsWarning(uiState.value.paymentDatePicker?.selectedPaymentDate),
            )
        }
    }

    /**
     * Looks up the range for an existing-payee payment from the order's source account. No data
     * leaves paymentAmountRange unset, so validateAmount keeps failing until a later load
     * succeeds.
     */
    private suspend fun calculateAmountRange(amendStandingOrder: AmendStandingOrderModel) {
        val amountRange = getPaymentAmountRange.getSourceAmountRange(
            journeyType = PaymentJourney.PayExistingPayee,
            sourceIndex = amendStandingOrder.sourceAccount.accountIndex,
        ).data()

        amountRange?.let { (minimum, maximum) ->
            val limit = amendStandingOrder.originalPaymentDetails.limitAndReason?.limit ?: maximum
            val currentPaymentAmount = if (amendStandingOrder.isAmendingFirstPayment) {
                amendStandingOrder.originalPaymentDetails.initialPaymentAmount
            } else {
                amendStandingOrder.originalPaymentDetails.nextPaymentAmount
            }
            paymentAmountRange = AmountRange(
                minimum = minimum,
                maximum = maxOf(limit, currentPaymentAmount),
            )
        }
    }

    /**
     * selectedPaymentDate is the chosen date that the checks and navigation use;
     * UiState.paymentDate is only its formatted text.
     */
    data class PaymentDatePickerDetails(
        val showDatePicker: Boolean,
        val selectedPaymentDate: LocalDateTime,
        val minDate: LocalDateTime,
        val maxDate: LocalDateTime,
    )

    /**
     * paymentAmount is the raw typed text, not a number. messageModel holds the dialog content,
     * and null means there is no dialog.
     */
    data class UiState(
        val payeeName: String? = null,
        val isAmendingFirstPayment: Boolean = false,
        val paymentAmount: String = "",
        val paymentAmountError: String? = null,
        val paymentDate: String? = null,
        val paymentFrequency: String? = null,
        val repeatUntil: String? = null,
        val finalPaymentAmount: String? = null,
        val enableNextButton: Boolean = false,
        val paymentDatePicker: PaymentDatePickerDetails? = null,
        val lastPaymentsWarningMessage: String? = null,
        val messageModel: MessageModel? = null,
    )
}
