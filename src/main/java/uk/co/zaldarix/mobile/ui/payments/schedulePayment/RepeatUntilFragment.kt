/*
 * Lets the user choose how a repeating payment ends and, for the certain-date option, pick the
 * final payment date. A radio-button click sends that option's label string to the view model. The
 * fragment collects uiState and, on each emission, checks the matching button, hands back the
 * final date (or 0L) under KEY through setPreviousResult, shows the date row or the info message,
 * and rebuilds the final-payment row with a new date picker limited to minDate..maxDate.
 * Confirming a date in the picker writes it to the view model, and the next emission redraws the
 * row with the formatted date.
 */
package uk.co.zaldarix.mobile.ui.payments.schedulePayment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.net.ClickTracer
import app.schedule.HiltRepeatUntilFragment
import app.util2.DateFormatter
import app.util2.ViewBindingDelegate
import app.util2.checkRadioButtonByText
import app.util2.collectInLifecycle
import app.util2.setPreviousResult
import app.util2.trackScreen
import co.uk.Nationwide.Mobile.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import app.binding2.PaymentRepeatBinding as RepeatUntilFragmentBinding

class RepeatUntilFragment : HiltRepeatUntilFragment(R.layout.repeat_until_fragment) {

    val binding by ViewBindingDelegate(RepeatUntilFragmentBinding::class.java, this)
    val viewModel by viewModels<RepeatUntilViewModel>()

    override fun trackScreenView() {
        analyticsHelper.trackScreen("payments:makepayment:whentopay:repeatuntil")
    }

    override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupOptionListeners()
        observeUiState()
        trackScreenView()
    }

    private fun setupToolbar() =
        binding.toolbar.apply {
            // ClickTracer.exitClick sits in finally so the enter/exit pair stays balanced even if
            // the handler throws; both option listeners below follow the same pattern.
            setNavigationOnClickListener { view ->
                ClickTracer.enterClick(view)
                try {
                    navigateBack()
                } finally {
                    ClickTracer.exitClick()
                }
            }
            setTitle(getString(R.string.when_to_pay_repeat_until_title))
        }

    private fun navigateBack() {
        // Going through the activity's back dispatcher lets any registered back callbacks run,
        // rather than popping this screen directly.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    fun setupOptionListeners() {
        binding.certainDateRadioButton.setOnClickListener { view ->
            ClickTracer.enterClick(view)
            try {
                selectCertainDateOption()
            } finally {
                ClickTracer.exitClick()
            }
        }
        binding.stopItRadioButton.setOnClickListener { view ->
            ClickTracer.enterClick(view)
            try {
                selectUntilOption()
            } finally {
                ClickTracer.exitClick()
            }
        }
    }

    private fun selectCertainDateOption() {
        // The view model stores the label text itself, and observeUiState compares it with this
        // same resource to decide whether a final date applies, so the two strings must stay the
        // same.
        viewModel.setRepeatUntil(getString(R.string.when_to_pay_repeat_until_certain_date))
    }

    private fun selectUntilOption() {
        viewModel.setRepeatUntil(getString(R.string.when_to_pay_repeat_until_label))
    }

    fun observeUiState() {
        viewLifecycleOwner.collectInLifecycle(viewModel.uiState) { state ->
            state.repeatUntil?.let { repeatUntil ->
                binding.radioGroup.checkRadioButtonByText(repeatUntil)
                // When the certain date is selected but no date has been picked yet, 0L is handed
                // back, the same value that is sent for the other option.
                if (repeatUntil == getString(R.string.when_to_pay_repeat_until_certain_date)) {
                    setPreviousResult(KEY, state.selectedFinalPaymentDate ?: 0L)
                } else {
                    setPreviousResult(KEY, 0L)
                }
                // This runs after checkRadioButtonByText, so isChecked already reflects the option
                // held in the state.
                updateInfoVisibility()
            }
            // Both bounds are set in the view model's init, so this runs on every emission, even
            // one caused only by an option click, and each run creates a new picker.
            if (state.minDate != null && state.maxDate != null) {
                bindFinalPaymentRow(state.minDate, state.maxDate, state.selectedFinalPaymentDate)
            }
        }
    }

    fun updateInfoVisibility() {
        binding.finalPaymentLayout.visibility = if (binding.certainDateRadioButton.isChecked) View.VISIBLE else View.GONE
        binding.infoMessageView.visibility = if (binding.stopItRadioButton.isChecked) View.VISIBLE else View.GONE
    }

    fun bindFinalPaymentRow(
        minDate: Long,
        maxDate: Long,
        selectedFinalPaymentDate: Long?
    ) {
        val picker = createDatePicker(minDate, maxDate, selectedFinalPaymentDate)

        binding.finalPaymentRow.apply {
            configure(
                title = getString(R.string.when_to_pay_repeat_until_final_payment),
                label = selectedFinalPaymentDate?.let { millis ->
                    DateFormatter.formatLongDateText(DateFormatter.fromEpochMillis(millis))
                } ?: getString(R.string.when_to_pay_date_picker_label),
                primaryAction = { picker.showDatePicker() }
            )
            setRightContainerPadding(16)
        }
    }

    private fun MaterialDatePicker<Long>.showDatePicker() {
        // Skips show() while the picker is already displayed, so a second tap on the row does not
        // stack a second dialog.
        if (!isVisible) {
            show(childFragmentManager, "PayOnDatePicker")
        }
    }

    fun createDatePicker(
        minDate: Long,
        maxDate: Long,
        selectedPaymentDate: Long?
    ): MaterialDatePicker<Long> {
        val defaultDate =
            when {
                // A saved date earlier than minDate is ignored. For example, if minDate is 10 June
                // and the saved date is 1 June, the picker opens on 10 June. With no saved date it
                // also opens on minDate.
                selectedPaymentDate != null && selectedPaymentDate >= minDate -> selectedPaymentDate

                else -> minDate
            }

        // allOf accepts a day only when both validators accept it, so days outside
        // minDate..maxDate are disabled, while setStart and setEnd limit the months the calendar
        // can page through.
        val constraints =
            CalendarConstraints.Builder()
              .setValidator(
                CompositeDateValidator
                  .allOf(
                    listOf(
                      DateValidatorPointForward.from(minDate),
                      DateValidatorPointBackward.before(maxDate)
                    )
                  )
              ).setStart(minDate)
              .setEnd(maxDate)
              .setOpenAt(defaultDate)
              .build()

        return MaterialDatePicker
          .Builder
          .datePicker()
          .setCalendarConstraints(constraints)
          .setSelection(defaultDate)
          .build()
          .apply {
              // Storing the date in the view model triggers a new uiState emission, which updates
              // the row label and the value handed back under KEY.
              addOnPositiveButtonClickListener { selectedDate ->
                  viewModel.setFinalPaymentDate(selectedDate!!)
              }
          }
    }

    private companion object {
        const val KEY = "REPEAT_UNTIL"
    }
}
