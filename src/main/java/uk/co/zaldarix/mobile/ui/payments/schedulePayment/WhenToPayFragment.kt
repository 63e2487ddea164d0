/*
 * Drives the "when to pay" step of a payment: pay now, pay later on a picked date, or a repeating
 * standing order with a frequency and end date. Each user choice goes to WhenToPayViewModel, and
 * the screen is redrawn from the uiState flow it collects, using the view model's
 * CreatePaymentDetails. Frequency and end date come back from other screens under the saved-state
 * keys "REPEAT_EVERY" and "REPEAT_UNTIL", which are observed here and removed whenever the
 * standing-order switch changes. Several steps set the next button's enabled state, so within one
 * render the last one to run decides it.
 */
package uk.co.zaldarix.mobile.ui.payments.schedulePayment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.schedule.HiltWhenToPayFragment
import co.uk.Nationwide.Mobile.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.util2.ViewBindingDelegate
import app.util2.collectInLifecycle
import app.util2.formatLongDateText
import app.util2.fromEpochMillis
import app.util2.getSavedStateLiveData
import app.util2.removeSavedStateValue
import app.util2.setupToolbarBack
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.PaymentOptionsBinding
import app.util3.getFrequencyLabel
import java.time.LocalDateTime
import javax.inject.Inject
import app.di.MainActivityOverlay
import app.net.ClickTracer
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentFrequency
import uk.co.zaldarix.mobile.core.design.MessageView
import uk.co.zaldarix.mobile.core.design.Toolbar
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import uk.co.zaldarix.mobile.ui.MainActivity

/**
 * Hilt injects bottomNavController when the fragment attaches, so it is set before onViewCreated
 * runs.
 */
@AndroidEntryPoint
class WhenToPayFragment : HiltWhenToPayFragment(R.layout.when_to_pay_fragment) {

    /**
     * Scoped to this fragment through viewModels(), so the state outlives configuration changes
     * but not the fragment itself.
     */
    private val viewModel: WhenToPayViewModel by viewModels()
    private val binding by ViewBindingDelegate(PaymentOptionsBinding::class.java, this)
    /**
     * Used only by cancelPayment, to show the bottom navigation again after leaving the payment.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /**
     * Optional views are hidden before the observers start, so the first uiState can show the date
     * row again when a first payment date already exists. Click listeners are attached before any
     * state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        setupToolbar()

        hideOptionalViews()
        setupRepeatRows()

        observeRepeatEvery()
        observeRepeatUntil()
        observeUiState()

        trackScreenView()
    }

    /**
     * The back and cancel handlers each end the ClickTracer trace in a finally block, so the trace
     * is closed even if the handler throws.
     */
    private fun setupToolbar(): Toolbar =
        binding.toolbar.apply {
            setNavigationOnClickListener { view ->
                ClickTracer.begin(view)
                try {
                    navigateBack(view)
                } finally {
                    ClickTracer.end()
                }
            }
            // Cancel asks for confirmation through the "CancelPayment" code dialog, and
            // cancelPayment runs only from that dialog's primary button.
            setRightButton(
                R.string.payments_toolbar_right_button,
                null,
                R.string.payments_toolbar_right_cancel_button
            ) { view ->
                ClickTracer.begin(view)
                try {
                    confirmCancelPayment(view)
                } finally {
                    ClickTracer.end()
                }
            }

            setTitleContentDescription(getString(R.string.when_to_pay))
        }

    /**
     * These start hidden. The switch listener and renderUiState show them again once a standing
     * order or a first payment date applies.
     */
    private fun hideOptionalViews() {
        binding.apply {
            payOnDatePickerLayout.isVisible = false
            informationalMessageView.isVisible = false
            repeatOnLayout.isVisible = false
        }
    }


    /**
     * Goes through the activity's back dispatcher, so any registered back callbacks run just as
     * for a system back.
     */
    private fun navigateBack(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun confirmCancelPayment(view: View) {
        showCodeDialog(
            code = "CancelPayment",
            primaryButtonAction = ::cancelPayment
        )
    }

    /**
     * Sends the view model to payments home, then shows the bottom navigation again.
     */
    private fun cancelPayment(mainActivity: MainActivity) {
        viewModel.navigateToPaymentsHome()
        bottomNavController.show()
    }

    /**
     * A null state is skipped, so nothing renders until a real state arrives. Each render rebuilds
     * the picker when datePickerState is present, then redraws the rows, then applies the warning,
     * which can override the button state set earlier. The reset to pay now runs last, so it wins
     * over both.
     */
    private fun observeUiState() {
        viewLifecycleOwner.collectInLifecycle(flow = viewModel.uiState) { uiState ->
            if (uiState == null) return@collectInLifecycle
            uiState.datePickerState?.let { datePickerState ->
                showDatePickerState(datePickerState)
            }

            renderUiState(uiState)
            showWarningMessage(uiState.warningMessage)

            if(uiState.resetToPayNowView) {
                resetDefaultOptions()
            }
        }
    }

    /**
     * Selects pay now, enables next and hides the tomorrow message. The chosen date itself is
     * cleared separately, by hidePayOnDatePicker through the view model.
     */
    private fun resetDefaultOptions()= binding.apply {
        payNow.isChecked = true
        paymentNextButton.isEnabled = true
        informationalMessageView.isVisible = false
    }

    /**
     * A new picker is built for each state that carries one, and the row's click handler is
     * replaced to open that picker. The row therefore always opens a picker with the latest
     * constraints and selection.
     */
    private fun showDatePickerState(datePickerState: WhenToPayViewModel.DatePickerState) {
        binding.apply {

            val datePicker = createDatePicker(datePickerState)
            payOnRow.configure(
                title = getString(R.string.when_to_pay_on_row_title),
                label = getString(R.string.when_to_pay_date_picker_label)
            ) {
                openDatePicker(datePicker)
            }
            payOnRow.setRightContainerPadding(paddingDp = 16)
        }
    }

    /**
     * The state sets both calendar bounds, and the calendar opens at the start date rather than at
     * the selected one. The validators decide which days inside the range can be picked. The
     * positive button passes the selection to onDateSelected as UTC epoch millis.
     */
    private fun createDatePicker(datePickerState: WhenToPayViewModel.DatePickerState): MaterialDatePicker<Long> =
        with(binding) {

            val constraintsBuilder = CalendarConstraints.Builder()
                .setValidator(datePickerState.validators)
                .setStart(datePickerState.startDate)
                .setEnd(datePickerState.endDate)
                .setOpenAt(datePickerState.startDate)

            MaterialDatePicker.Builder.datePicker()
                .setCalendarConstraints(constraintsBuilder.build())
                .setSelection(datePickerState.selectedDate)
                .build().also {
                    it.addOnPositiveButtonClickListener(::onDateSelected)
                }
        }

    /**
     * Converts the picker's epoch millis with fromEpochMillis and stores the date in the view
     * model. The row label changes only when uiState reflects the new date.
     */
    private fun onDateSelected(timeInMilliseconds: Long) {
        val firstPaymentDate = timeInMilliseconds.fromEpochMillis()
        viewModel.setFirstPaymentDate(firstPaymentDate)
    }

    /**
     * Skips show while this picker instance is already visible, so repeated taps do not stack the
     * same dialog.
     */
    private fun openDatePicker(datePicker: MaterialDatePicker<Long>) {
        if (!datePicker.isVisible) {
            datePicker.show(childFragmentManager, "PayOnDatePicker")
        }
    }

    /**
     * The standing-order switch follows the state flag, and pay later is disabled for one journey
     * type. Once a first payment date exists, the date row is forced visible and shows the
     * formatted date; without one it shows the placeholder but keeps its visibility. Repeat labels
     * change only for regular payments.
     */
    private fun renderUiState(uiState: WhenToPayViewModel.UiState) {
        val paymentDetails = uiState.createPaymentDetails

        binding.paymentToggleSwitch.isEnabled = uiState.enableStandingOrder
        binding.payLater.isEnabled = uiState.paymentJourney != PaymentJourney.NationwideAccount

        updateSubmitButton(paymentDetails, uiState.showPopUpForLastDaysOfMonth)
        updateReferenceViews(paymentDetails)
        updateInformationalMessage(paymentDetails)

        if (paymentDetails.firstPaymentDate == null) {
            binding.payOnRow.label.text = getString(R.string.when_to_pay_date_picker_label)
        } else {
            val formattedDate = paymentDetails.firstPaymentDate.formatLongDateText()
            binding.payOnRow.label.text = formattedDate
            binding.payOnDatePickerLayout.isVisible = true
        }

        if (paymentDetails.isRegularPayment) {
            binding.repeatEveryRow.label.text =
                paymentDetails.paymentFrequency.getFrequencyLabel(requireActivity())
            binding.repeatUntilRow.label.text =
                if (paymentDetails.finalPaymentDate == null) getString(R.string.when_to_pay_repeat_until_label)
                else paymentDetails.finalPaymentDate.formatLongDateText()
        }
    }

    /**
     * The click listener captures the details and pop-up flag from this render, so a tap acts on
     * the state last drawn. A regular payment without a first date disables next, and any first
     * date enables it. A single payment without a date leaves the button as it was, for example
     * still disabled after pay later.
     */
    private fun updateSubmitButton(
        createPaymentDetails: CreatePaymentDetails,
        showPopUpForLastDaysOfMonth: Boolean
    ) {
        binding.apply {
            paymentNextButton.setOnClickListener { view ->
                ClickTracer.begin(view)
                try {
                    submitPayment(createPaymentDetails, showPopUpForLastDaysOfMonth, view)
                } finally {
                    ClickTracer.end()
                }
            }

            if (createPaymentDetails.isRegularPayment && createPaymentDetails.firstPaymentDate == null) {
                paymentNextButton.isEnabled = false
            } else if (createPaymentDetails.firstPaymentDate != null) {
                paymentNextButton.isEnabled = true
            }
        }
    }

    /**
     * When getSavedStateLiveData returns null, nothing is observed. Otherwise each frequency
     * delivered while the view is alive is passed on to the view model.
     */
    private fun observeRepeatEvery() {
        getSavedStateLiveData<PaymentFrequency>("REPEAT_EVERY")?.observe(viewLifecycleOwner) { frequency ->
            viewModel.setPaymentFrequency(frequency)
        }
    }

    /**
     * Zero or a negative value means no end date. For example, 0 clears the final payment date,
     * while a positive value becomes a date.
     */
    private fun observeRepeatUntil() {
        getSavedStateLiveData<Long>("REPEAT_UNTIL")?.observe(viewLifecycleOwner) { epoch ->
            val finalPaymentDate = if (epoch > 0) epoch.fromEpochMillis() else null
            viewModel.setFinalPaymentDate(finalPaymentDate)
        }
    }

    /**
     * A single payment goes straight to review. A regular payment first goes through the
     * end-of-month check.
     */
    private fun submitPayment(
        createPaymentDetails: CreatePaymentDetails,
        showPopUpForLastDaysOfMonth: Boolean,
        view: View
    ) {
        if (createPaymentDetails.isRegularPayment) {
            showRepeatConfirmation(showPopUpForLastDaysOfMonth) {
                viewModel.navigateToReview()
            }
        } else {
            viewModel.navigateToReview()
        }
    }

    /**
     * The message shows only when the first payment date's long-form text equals tomorrow's. A
     * date falling tomorrow shows it, while today or any later day hides it. Comparing formatted
     * text matches whole days and ignores the time of day.
     */
    private fun updateInformationalMessage(createPaymentDetails: CreatePaymentDetails) = binding.apply {
        val tomorrow = LocalDateTime.now().plusDays(1).withHour(0).withMinute(0).withSecond(0)

        informationalMessageView.setMessage(
            getString(
                if (createPaymentDetails.isRegularPayment)
                    R.string.when_to_pay_repeat_until_setting_up_message_view
                else
                    R.string.when_to_pay_informational_message_view
            )
        )

        informationalMessageView.isVisible =
            tomorrow.formatLongDateText() == createPaymentDetails.firstPaymentDate.formatLongDateText()
    }

    /**
     * A null warning hides the view and leaves the next button as earlier steps set it. An Error
     * disables next, and any other severity enables it, overriding what updateSubmitButton chose
     * in the same render.
     */
    private fun showWarningMessage(warningMessage: WhenToPayViewModel.WarningMessage?) = binding.apply {

        if (warningMessage != null) {
            warningMessageView.isVisible = true
            warningMessageView.setMessage(warningMessage.message)
            warningMessageView.setMessageType(
                messageType = warningMessage.type,
                layout = MessageView.Layout.Inline,
                emphasis = MessageView.Emphasis.High
            )

            paymentNextButton.isEnabled = warningMessage.type != MessageView.Severity.Error // if there is an error we disable the button
        } else {
            warningMessageView.isVisible = false
        }
    }

    /**
     * With the flag set, a dialog appears. The change-date button only closes it so another date
     * can be picked, while the OK button moves to review through the view model. Without the flag,
     * the given action runs at once.
     */
    private fun showRepeatConfirmation(showPopUpForLastDaysOfMonth: Boolean, action: () -> Unit) {
        if (showPopUpForLastDaysOfMonth) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.when_to_pay_alert_message))
                .setPositiveButton(getString(R.string.when_to_pay_alert_change_date_button)) { dialog, which ->
                    dialog.cancel()
                }
                .setNegativeButton(getString(R.string.when_to_pay_alert_ok_button)) { dialog, which ->
                    viewModel.navigateToReview()
                    dialog.dismiss()
                }.show()
        } else {
            action()
        }
    }

    /**
     * Called from onViewCreated, so the view model records the screen each time the view is
     * created.
     */
    override fun trackScreenView() {
        viewModel.trackWhenToPay()
    }

    /**
     * An edited reference swaps the standing-order toggle and its divider for text naming the
     * payee. With no edit, the toggle shows and the text is hidden, though its text is still set.
     */
    private fun updateReferenceViews(createPaymentDetails: CreatePaymentDetails) = binding.apply {
        paymentToggleLayout.isVisible = createPaymentDetails.editedReference == null
        referenceChangedText.text =
            getString(R.string.when_to_pay_message_view, createPaymentDetails.payeeName)
        referenceChangedText.isVisible = createPaymentDetails.editedReference != null
        dividerAbovePayNow.isVisible = createPaymentDetails.editedReference == null
    }

    /**
     * Turning the standing order on shows the date and repeat rows and hides the pay now/later
     * radio group. Turning it off does the reverse.
     */
    private fun setPaymentOptionsVisible(isStandingOrderChecked: Boolean) {
        binding.apply {
            payOnDatePickerLayout.isVisible = isStandingOrderChecked
            repeatOnLayout.isVisible = isStandingOrderChecked
            radioGroup.isVisible = !isStandingOrderChecked
        }
    }

    private fun setupRepeatRows() {
        binding.apply {
            paymentToggleRow.apply {
                setStartIconColor(R.color.brand_background)
            }
            // The view model learns the new switch state before the saved values are removed and
            // the rows are toggled. After the removal, later observers never receive a frequency
            // or end date picked before the change.
            paymentToggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.onStandingOrderToggled(isChecked)

                // Clear previously chosen repeat values
                removeSavedStateValue<PaymentFrequency>("REPEAT_EVERY")
                removeSavedStateValue<Long>("REPEAT_UNTIL")

                setPaymentOptionsVisible(isStandingOrderChecked = isChecked)
            }

            // Pay later only reveals the date row and disables next until a date is picked. Pay
            // now hides the row, resets the view model's date and restores the defaults.
            payLater.setOnClickListener { view ->
                ClickTracer.begin(view)
                try {
                    showPayOnDatePicker(view)
                } finally {
                    ClickTracer.end()
                }
            }

            payNow.setOnClickListener { view ->
                ClickTracer.begin(view)
                try {
                    hidePayOnDatePicker(view)
                } finally {
                    ClickTracer.end()
                }
            }

            // Each repeat row opens its own screen through the view model, and the result returns
            // through the saved-state keys observed above. These labels are placeholders, which
            // renderUiState replaces for regular payments.
            repeatEveryRow.configure(
                title = getString(R.string.when_to_pay_repeat_every_title),
                label = getString(R.string.when_to_pay_repeat_every_month),
                endIcon = R.drawable.ic_chevron_right
            ) {
                onRepeatEveryClicked()
            }

            repeatEveryRow.setRightContainerPadding(paddingDp = 16)

            repeatUntilRow.configure(
                title = getString(R.string.when_to_pay_repeat_until_title),
                label = getString(R.string.when_to_pay_repeat_until_label),
                endIcon = R.drawable.ic_chevron_right
            ) {
                onRepeatUntilClicked()
            }
        }
    }

    private fun showPayOnDatePicker(view: View) = binding.apply {
        payOnDatePickerLayout.isVisible = true
        paymentNextButton.isEnabled = false
    }

    private fun hidePayOnDatePicker(view: View) = binding.apply {
        payOnDatePickerLayout.isVisible = false
        // The view model's date is cleared before the defaults are restored, so later renders show
        // no first date and the date row stays hidden.
        viewModel.resetFirstPaymentDate()

        resetDefaultOptions()
    }

    private fun onRepeatEveryClicked() {
        viewModel.navigateToRepeatEvery()
    }

    private fun onRepeatUntilClicked() {
        viewModel.navigateToRepeatUntil()
    }
}
