/*
 * Drives the when-to-pay step of a payment journey. It holds the CreatePaymentDetails restored
 * from saved state and lets the screen change the first date, frequency, final date and
 * standing-order toggle. Each setter copies the details, stores them in the field and calls
 * savePaymentDetails, which hands them to updateUiState. That method derives the date-picker
 * bounds, the month-end pop-up flag and one warning from the stored details. For one journey,
 * loadDefaultAccount checks asynchronously whether a standing order is allowed and publishes
 * again, while the navigate methods pass the current details on, and navigateToReview saves the
 * schedule first.
 */
package uk.co.zaldarix.mobile.ui.payments.schedulePayment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation2.Navigator2
import app.payments.models.PaymentScheduleModel
import app.result.data
import app.util2.formatLongDateText
import app.util2.fromEpochMillis
import app.util2.toEpochMillis
import app.util2.trackEvent
import app.util2.truncateToDay
import app.util3.isCurrentAccount
import app.util3.nextPaymentDate
import analytics2.AnalyticsTracker
import co.uk.Nationwide.Mobile.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payments2.PaymentDateCalculator
import payments2.PaymentDetailsUseCase
import payments2.PaymentScheduleSaver
import payments2.TransferDestinationChecker
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.core.design.MessageView
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class WhenToPayViewModel @Inject constructor(
    private val getPriorDateToLastPaymentDate: PaymentDateCalculator,
    private val getPaymentDetails: PaymentDetailsUseCase,
    private val showStandingOrderOption: TransferDestinationChecker,
    private val setPaymentSchedule: PaymentScheduleSaver,
    private val analyticsHelper: AnalyticsTracker,
    private val navigator: Navigator2,
    savedState: SavedStateHandle
) : BaseViewModel() {

    /**
     * Stays null until details exist: if saved state has no createPaymentDetails, every setter's
     * copy yields null and nothing is ever published.
     */
    private val mutableUiState = MutableStateFlow<UiState?>(null)
    val uiState: StateFlow<UiState?> = mutableUiState.asStateFlow()

    /**
     * Single source of truth for the form; the helpers called by updateUiState read this field
     * rather than their argument, so it must be assigned before any publish.
     */
    private var paymentDetails: CreatePaymentDetails? =
        savedState["createPaymentDetails"]

    private val paymentJourney: PaymentJourney? =
        savedState["paymentJourney"]

    /**
     * Starts true and is only narrowed by loadDefaultAccount; it is read each time a UiState is
     * built.
     */
    private var standingOrderEnabled = true

    /**
     * Only the NationwideAccount journey runs the default-account check, so every other journey
     * keeps standingOrderEnabled at true. loadDefaultAccount publishes state again once its
     * checks finish.
     */
    init {
        if (paymentJourney == PaymentJourney.NationwideAccount) {
            loadDefaultAccount()
        }
        // Publishes the first state straight away with standingOrderEnabled as it stands at that
        // moment; the account check publishes again when it completes.
        savePaymentDetails(paymentDetails)
    }

    fun navigateToPaymentsHome() {
        navigator.popBackStackTo(
            R.id.payments_navigation_graph,
            true
        )
    }

    fun resetFirstPaymentDate() {
        // With the date cleared, buildDatePickerState falls back to selecting tomorrow at
        // midnight.
        setFirstPaymentDate(null)
    }

    fun setFirstPaymentDate(firstPaymentDate: LocalDateTime?) {
        this.paymentDetails = paymentDetails?.copy(firstPaymentDate = firstPaymentDate)
        savePaymentDetails(paymentDetails)
    }

    fun setPaymentFrequency(paymentFrequency: PaymentFrequency) {
        this.paymentDetails = paymentDetails?.copy(paymentFrequency = paymentFrequency)
        savePaymentDetails(paymentDetails)
    }

    fun navigateToRepeatUntil() {
        // With null details, nothing navigates.
        paymentDetails?.let {
            // -1L is passed when a date is unset, so both arguments always carry a value.
            val firstPaymentTime = it.firstPaymentDate?.toEpochMillis() ?: -1L
            val lastPaymentTime = it.finalPaymentDate?.toEpochMillis() ?: -1L
            val navAction = WhenToPayFragmentDirections.actionToRepeatUntilFragment(
                firstPaymentTime,
                lastPaymentTime,
                it.paymentFrequency
            )

            navigator.navigateToNativeDirections(navAction)
        }
    }

    fun navigateToRepeatEvery() {
        paymentDetails?.let {
            navigator.navigateToNativeDirections(
                WhenToPayFragmentDirections.actionToRepeatEveryFragment(it.paymentFrequency)
            )
        }
    }

    fun setFinalPaymentDate(finalPaymentDate: LocalDateTime?) {
        this.paymentDetails = paymentDetails?.copy(
            finalPaymentDate = finalPaymentDate
        )
        savePaymentDetails(paymentDetails)
    }

    fun loadDefaultAccount() {
        // Without account details there is nothing to check, and no extra state is published.
        val accountModel = getPaymentDetails.getPaymentDetails()
            ?: return

        viewModelScope.launch {
            with(accountModel) {
                // Set first so that a missing destination or a failed check still allows standing
                // orders only for a current source account.
                standingOrderEnabled = sourceAccount.isCurrentAccount()
                val destinationAccount = destinationAccount ?: return@with
                val result = showStandingOrderOption.isValidTransferDestination(
                    sourceAccount.accountIndex,
                    destinationAccount.accountIndex
                )
                // Null data keeps the current-account value; otherwise the destination check and
                // the current-account test must both hold.
                result.data?.let {
                    standingOrderEnabled = it && sourceAccount.isCurrentAccount()
                }
            }
            // Republishes so the toggle reflects the result; this also runs when the destination
            // was missing.
            paymentDetails?.let { updateUiState(it) }
        }
    }

    fun navigateToReview() {
        val paymentJourney = paymentJourney ?: return
        val details = paymentDetails ?: return
        // The schedule is stored before either navigation, whatever the journey.
        setPaymentSchedule.savePaymentSchedule(
            PaymentScheduleModel(
                details.firstPaymentDate,
                details.paymentFrequency,
                details.finalPaymentDate,
                details.isRegularPayment
            )
        )

        // The new-payee journey goes to the purpose screen with only the details; every other
        // journey goes straight to review and also receives the journey.
        if (paymentJourney == PaymentJourney.PayNewPayee) {
            navigator.navigateToNativeDirections(
                WhenToPayFragmentDirections.actionToPaymentPurposeFragment(details)
            )
        } else {
            navigator.navigateToNativeDirections(
                WhenToPayFragmentDirections.actionToPaymentReviewDetailsFragment(
                    paymentJourney,
                    details
                )
            )
        }

    }

    fun trackWhenToPay() {
        val eventToTrack = when {
            // An edited reference picks the no-repeat event name; otherwise the plain when-to-pay
            // event is sent.
            paymentDetails?.editedReference != null -> "payments:makepayment:whentopay:norepeatpayment"
            else -> "payments:makepayment:whentopay"
        }

        trackEvent(
            analyticsHelper, eventToTrack
        )
    }

    fun onStandingOrderToggled(isChecked: Boolean) {
        // Switching off wipes the schedule back to a one-off monthly default, and
        // resetToPayNowView is then true.
        if (isChecked.not()) {
            paymentDetails = paymentDetails?.copy(
                firstPaymentDate = null,
                paymentFrequency = PaymentFrequency.Monthly,
                finalPaymentDate = null,
                isRegularPayment = false
            )
        } else {
            val details = paymentDetails ?: return
            // Switching on keeps an existing regular schedule's dates; a one-off payment instead
            // gets a clean monthly schedule marked regular.
            paymentDetails = if (details.isRegularPayment) {
                details.copy(isRegularPayment = true)
            } else {
                details.copy(
                    firstPaymentDate = null,
                    paymentFrequency = PaymentFrequency.Monthly,
                    finalPaymentDate = null,
                    isRegularPayment = true
                )
            }
        }
        // Publishes directly rather than through savePaymentDetails so the reset flag can be
        // passed; null details publish nothing.
        paymentDetails?.let {
            updateUiState(
                payment = it,
                resetToPayNowView = !isChecked
            )
        }
    }

    fun savePaymentDetails(paymentDetails: CreatePaymentDetails?) {
        // A null argument is ignored, leaving the previous field and state in place.
        if (paymentDetails != null) {
            this.paymentDetails = paymentDetails
            updateUiState(paymentDetails)
        }
    }

    fun updateUiState(
        payment: CreatePaymentDetails,
        resetToPayNowView: Boolean = false
    ) {
        // resetToPayNowView defaults to false, so only switching the standing order off sets it.
        mutableUiState.value = UiState(
            createPaymentDetails = payment,
            showPopUpForLastDaysOfMonth = shouldShowLastDaysPopUp(),
            resetToPayNowView = resetToPayNowView,
            datePickerState = buildDatePickerState(),
            enableStandingOrder = standingOrderEnabled,
            paymentJourney = paymentJourney,
            warningMessage = buildWarningMessage(payment)
        )
    }

    fun buildWarningMessage(payment: CreatePaymentDetails): WarningMessage? {
        val finalPaymentDate = payment.formatAdjustedFinalDate()
        // Branches are checked in order and the first match wins, so at most one warning shows; a
        // schedule that is both too short and has an invalid final date reports only the invalid
        // date.
        return when {
            !payment.isRegularPayment && paymentJourney == PaymentJourney.NationwideAccount ->
                WarningMessage(
                    message = "You cannot pay later on this type of transfer.",
                    type = MessageView.Type.Info
                )
            payment.isFinalDateInvalid() ->
                WarningMessage(
                    message = "Choose a start date that is before your final payment date.",
                    type = MessageView.Type.Error
                )
            // If nextPaymentDate returns one step later, a monthly schedule starting on the 1st
            // requires an end date on or after the 2nd of the following month.
            payment.isStandingOrderTooShort() ->
                WarningMessage(
                    message = "Standing orders must be at least 3 payments. " +
                        "Based on your choices, your end date should be on or after " +
                        (payment.firstPaymentDate?.nextPaymentDate(
                            payment.paymentFrequency
                        )?.plusDays(1)).formatLongDateText() + ".",
                    type = MessageView.Type.Error
                )
            // Reached only for a regular schedule whose final date is after its start and whose
            // calculated date falls on a different day from the final date.
            finalPaymentDate != null ->
                WarningMessage(
                    message = "The end date you have chosen means " +
                        "your last 2 payments will be due: <br/> \t • on $finalPaymentDate <br/> " +
                        "\t • and on ${payment.finalPaymentDate.formatLongDateText()}",
                    type = MessageView.Type.Note
                )
            else -> null
        }
    }

    fun buildDatePickerState(): DatePickerState {

        // Tomorrow at midnight is the earliest selectable day, so today is never offered.
        val minDate = LocalDateTime.now().plusDays(1).withHour(0).withMinute(0).withSecond(0)
        val minDateUtc = minDate.toEpochMillis()

        // One year minus a day: if tomorrow is the 11th, the last selectable day is the 10th of
        // the same month next year.
        val maxDateUtc = minDateUtc.fromEpochMillis().plusYears(1).minusDays(1)
            .toEpochMillis()

        val datePickerValidator = createDateValidator(minDateUtc, maxDateUtc)
        // With no first date chosen, the picker opens on the earliest allowed day.
        val selectedDate = paymentDetails?.firstPaymentDate?.toEpochMillis() ?: minDateUtc

        return DatePickerState(
            validators = datePickerValidator,
            selectedDate = selectedDate,
            startDate = minDateUtc,
            endDate = maxDateUtc
        )
    }

    fun createDateValidator(
        payOnMinimumDate: Long,
        payOnMaximumDate: Long
    ): CalendarConstraints.DateValidator {

        val minDateCalendar = DateValidatorPointForward.from(payOnMinimumDate)
        val maxDateCalendar = DateValidatorPointBackward.before(payOnMaximumDate)
        // allOf requires a date to pass both checks, so only days from the minimum up to the
        // maximum are enabled.
        val combineDate: CalendarConstraints.DateValidator =
            CompositeDateValidator.allOf(
                listOf(
                    minDateCalendar,
                    maxDateCalendar
                )
            )
        return combineDate
    }

    private fun shouldShowLastDaysPopUp(): Boolean {
        // Null details give a null frequency and day, so the pop-up flag is false.
        val paymentFrequency = paymentDetails?.paymentFrequency
        val paymentDateDay = paymentDetails?.firstPaymentDate?.dayOfMonth

        // Days 29 to 31 don't exist in every month, so repeating payments may move
        return (paymentFrequency == PaymentFrequency.Monthly ||
            paymentFrequency == PaymentFrequency.Quarterly ||
            paymentFrequency == PaymentFrequency.HalfYearly) &&
            (paymentDateDay == 29 || paymentDateDay == 30 || paymentDateDay == 31)
    }

    /**
     * Returns the calculator's date, formatted, only when a regular schedule's final date is after
     * its start and the calculated date falls on a different day from the final date; every other
     * case yields null and therefore no note.
     */
    fun CreatePaymentDetails.formatAdjustedFinalDate(): String? {
        val finalPaymentDate = this.finalPaymentDate
        val paymentStartDate = this.firstPaymentDate
        if (isRegularPayment && finalPaymentDate != null && paymentStartDate != null) {
            if (finalPaymentDate.isAfter(paymentStartDate)) {
                val nextPaymentDate = getPriorDateToLastPaymentDate.calculateNextPaymentDate(
                    paymentStartDate.truncateToDay(),
                    finalPaymentDate.truncateToDay(),
                    this.paymentFrequency
                )
                nextPaymentDate?.let {
                    val nextPaymentDateTruncatedToDate = it.truncateToDay()
                    if (nextPaymentDateTruncatedToDate != finalPaymentDate.truncateToDay()) {
                        return nextPaymentDate.formatLongDateText()
                    }
                }
            }
        }
        return null
    }

    fun CreatePaymentDetails.isFinalDateInvalid(): Boolean {
        val finalPaymentDate = this.finalPaymentDate
        val paymentStartDate = this.firstPaymentDate
        if (isRegularPayment && finalPaymentDate != null && paymentStartDate != null) {
            // Equal dates count as invalid because isAfter is false for the same instant; one-off
            // payments and missing dates are never invalid.
            if (!finalPaymentDate.isAfter(paymentStartDate)) {
                return true
            }
        }
        return false
    }

    fun CreatePaymentDetails.isStandingOrderTooShort(): Boolean {
        // A missing start or final date means the length cannot be judged, so it counts as not too
        // short.
        val paymentStartDate = firstPaymentDate ?: return false
        val calculatedFinalPaymentDate = paymentStartDate
            .nextPaymentDate(paymentFrequency)
            .plusDays(1)

        val finalPaymentDate = this.finalPaymentDate ?: return false
        return finalPaymentDate.truncateToDay().isBefore(calculatedFinalPaymentDate.truncateToDay())
    }

    /**
     * All values are epoch milliseconds; startDate and endDate repeat the bounds that the
     * validators enforce.
     */
    data class DatePickerState(
        val validators: CalendarConstraints.DateValidator,
        val selectedDate: Long,
        val startDate: Long,
        val endDate: Long
    )

    /**
     * One immutable snapshot per publish; datePickerState is nullable here even though
     * updateUiState always fills it.
     */
    data class UiState(
        val createPaymentDetails: CreatePaymentDetails,
        val showPopUpForLastDaysOfMonth: Boolean,
        val resetToPayNowView: Boolean,
        val datePickerState: DatePickerState?,
        val enableStandingOrder: Boolean,
        val paymentJourney: PaymentJourney?,
        val warningMessage: WarningMessage?
    )

    /**
     * type selects the Info, Error or Note presentation chosen in buildWarningMessage.
     */
    data class WarningMessage(
        val message: String,
        val type: MessageView.Type
    )
}
