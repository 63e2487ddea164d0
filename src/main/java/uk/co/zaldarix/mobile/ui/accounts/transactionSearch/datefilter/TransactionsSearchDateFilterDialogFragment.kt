/*
 * Lets the user choose a from/to date range for a transaction search and hands it back to the
 * screen beneath. The view model keeps both dates as epoch milliseconds in flows that hold a
 * current value. The fragment collects those flows into the two date labels and reads their
 * current values to bound each Material date picker. A picked date goes to the view model and
 * reaches the screen only through those flows. Apply sends the pair back under a fixed result key
 * and closes the fragment through the activity's back dispatcher, while closing with unsaved
 * changes first asks whether to discard them.
 */
package uk.co.zaldarix.mobile.ui.accounts.transactionSearch.datefilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.FlowCollector
import app.net.ClickTracer
import app.util2.DateFormatter
import app.util2.collectInFragment
import app.util2.setPreviousResult
import app.binding2.TransactionsSearchDateFilterBinding

class TransactionsSearchDateFilterDialogFragment : HiltTransactionsSearchDateFilterDialogFragment(0) {
    /**
     * Set only between onCreateView and onDestroyView; every binder reads it once and returns
     * early or does nothing when it is null.
     */
    private var binding: TransactionsSearchDateFilterBinding? = null

    /**
     * Scoped to this fragment, so the chosen dates outlive a recreated view and are read again by
     * the collectors.
     */
    private val viewModel: TransactionsSearchDateFilterDialogViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent is passed for layout parameters only; the fragment manager attaches the
        // returned root itself.
        binding = TransactionsSearchDateFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These setup calls rely on the binding that onCreateView has just set.
        viewModel.logAccountType()

        bindNavigation()
        bindObservers()
        updateTitles()
        bindApplyButton()
    }

    private fun bindObservers() {
        val binding = binding ?: return

        // Observe from-date changes
        collectInFragment(this, viewModel.fromDate, FromDateCollector(binding))
        // The tap only opens a picker; the chosen date shows up here after the view model updates
        // the flow collected above.
        binding.fromSection.setOnClickListener { onFromDateFieldClick(this,it) }

        // Observe to-date changes
        collectInFragment(this, viewModel.toDate, ToDateCollector(binding))
        binding.toSection.setOnClickListener { onToDateFieldClick(this,it) }
    }

    /**
     * Writes each non-null from-date emission, formatted from epoch milliseconds, into the from
     * label; a null emission leaves the previous text unchanged.
     */
    class FromDateCollector(
        private val binding: TransactionsSearchDateFilterBinding,
    ) : FlowCollector<@JvmSuppressWildcards Long?> {
        override suspend fun emit(value: Long?) {
            collectFromDate(value)
        }

        private suspend fun collectFromDate(date: Long?) {
            date?.let {
                binding.fromDate.text = DateFormatter.formatEpochMillis(it)
            }
        }
    }

    /**
     * Same as the from collector, but for the to label; null emissions are ignored.
     */
    class ToDateCollector(
        private val binding: TransactionsSearchDateFilterBinding,
    ) : FlowCollector<@JvmSuppressWildcards Long?> {
        override suspend fun emit(value: Long?) {
            collectToDate(value)
        }

        private suspend fun collectToDate(date: Long?) {
            date?.let {
                binding.toDate.text = DateFormatter.formatEpochMillis(it)
            }
        }
    }

    private fun updateTitles() {
        val binding = binding ?: return

        // The young-account title embeds minPastDate, the earliest selectable day, while the other
        // branch uses fixed text.
        if (viewModel.accountYoungerThan15Months) {
            // Less than 15 months old - show dynamic date
            binding.infoTitle.text = getString(
                R.string.date_filter_info_title_less_than_15_months,
                DateFormatter.formatEpochMillis(viewModel.minPastDate)
            )
            binding.infoBody.text = getString(R.string.date_filter_info_text_less_than_15_months)
        } else {
            // Otherwise show the 15 months texts
            binding.infoTitle.text = getString(R.string.date_filter_info_title_15_months)
            binding.infoBody.text = getString(R.string.date_filter_info_text_15_months)
        }
    }

    private fun openFromDatePicker() {
        // Today in UTC milliseconds is the upper bound whenever no to date has been chosen.
        val today = MaterialDatePicker.todayInUtcMilliseconds()

        // PointForward.from accepts days on or after minPastDate.
        val earliestDate =
            DateValidatorPointForward.from(viewModel.minPastDate)
        // The from date may not pass the chosen to date; with no to date, it may not pass today.
        val latestDate =
            DateValidatorPointBackward.before(viewModel.toDate.value ?: today)

        // allOf makes a day selectable only when both bounds accept it.
        val constraints =
            CompositeDateValidator.allOf(listOf(earliestDate, latestDate))

        // A null selection opens the picker with nothing preselected; start and end limit the
        // months shown, while the validator disables the days outside the bounds.
        MaterialDatePicker.Builder
            .datePicker()
            .setSelection(viewModel.fromDate.value)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(constraints)
                    .setEnd(viewModel.toDate.value ?: today)
                    .setStart(viewModel.minPastDate)
                    .build(),
            )
            .build()
            .apply {
                // The picker hands the selected UTC milliseconds to the view model; the label
                // refreshes through FromDateCollector, not here.
                addOnPositiveButtonClickListener { onFromDateSelected(this@TransactionsSearchDateFilterDialogFragment,it) }
            }
            .show(parentFragmentManager, "FromDatePicker")
    }

    private fun onFromDateSelected(fragment: TransactionsSearchDateFilterDialogFragment,date: Long) {
        fragment.viewModel.updateFromDate(date)
    }

    private fun openToDatePicker() {
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        // To date must be between from date and today
        val earliestDate =
            DateValidatorPointForward.from(viewModel.fromDate.value ?: -1L)
        val latestDate = DateValidatorPointBackward.before(today)

        val constraints =
            CompositeDateValidator.allOf(listOf(earliestDate, latestDate))

        MaterialDatePicker.Builder
            .datePicker()
            .setSelection(viewModel.toDate.value)
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(constraints)
                    .setStart(viewModel.fromDate.value ?: -1L)
                    .setEnd(today)
                    .build(),
            )
            .build()
            .apply {
                // The picked to date flows back through ToDateCollector after updateToDate.
                addOnPositiveButtonClickListener { onToDateSelected(this@TransactionsSearchDateFilterDialogFragment,it) }
            }
            .show(parentFragmentManager, "ToDatePicker")
    }

    private fun onToDateSelected(fragment: TransactionsSearchDateFilterDialogFragment,date: Long) {
        fragment.viewModel.updateToDate(date)
    }

    private fun onCloseRequested() {
        // Check if form has changes - if yes, prompt to discard
        if (viewModel.dateChanged.value) {
            val fragment = this
            // The dialog cannot be cancelled, so the user must pick keep editing, which only
            // dismisses, or discard, which dismisses and then closes.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.date_filter_discard_dialog_title))
                .setMessage(getString(R.string.date_filter_discard_dialog_message))
                .setPositiveButton(
                    getString(R.string.date_filter_discard_dialog_keep_editing)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(
                    getString(R.string.date_filter_discard_dialog_discard)
                ) { dialog, _ ->
                    dialog.dismiss()
                    // Closes through the same back dispatcher path as the no-change branch.
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                .setCancelable(false)
                .show()
        } else {
            // No changes - just close
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Returns the binding for chaining, or null with no listener set when the view is gone.
     */
    private fun bindNavigation(): TransactionsSearchDateFilterBinding? =
        binding?.apply {
            toolbar.setNavigationOnClickListener { onNavigationClick(this@TransactionsSearchDateFilterDialogFragment,it) }
        }

    private fun bindApplyButton() {
        binding?.applyButton?.setOnClickListener {
            onApplyButtonClick(this,it)
        }
    }

    // Each click handler is wrapped in enter/exit calls of the click tracer
    private fun onNavigationClick(fragment: TransactionsSearchDateFilterDialogFragment,view: View) {
        // Exit runs in finally, so every enter is paired with an exit even when the handler
        // throws.
        ClickTracer.onClickEnter(view)
        try {
            fragment.onCloseRequested()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onApplyButtonClick(fragment: TransactionsSearchDateFilterDialogFragment,view: View) {
        ClickTracer.onClickEnter(view)
        try {
            // Applying with a date missing leaves the dialog open and sends nothing.
            applyDateRange(fragment, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onFromDateFieldClick(fragment: TransactionsSearchDateFilterDialogFragment,view: View) {
        ClickTracer.onClickEnter(view)
        try {
            fragment.openFromDatePicker()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onToDateFieldClick(fragment: TransactionsSearchDateFilterDialogFragment,view: View) {
        ClickTracer.onClickEnter(view)
        try {
            fragment.openToDatePicker()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun applyDateRange(fragment: TransactionsSearchDateFilterDialogFragment,view: View) {
        val fromDate = fragment.viewModel.fromDate.value
        val toDate = fragment.viewModel.toDate.value

        // Both dates are needed; for example, a set from date with a null to date makes the apply
        // tap do nothing.
        if (fromDate != null && toDate != null) {
            // Return the selected range as a result
            fragment.setPreviousResult(
                key = "FROM_TO_DATES",
                result = Pair(fromDate, toDate),
            )

            // Close the dialog fragment
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object
}
