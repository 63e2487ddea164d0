/*
 * Shows and edits a mini statement alert: an on/off switch, a weekly or monthly choice, a weekday
 * radio group for weekly and a day-of-month dropdown for monthly. User input goes to the view
 * model through listeners, and each state emitted by uiState is drawn back onto the views. During
 * drawing, the switch and radio group listeners are detached and then reattached, so values set
 * from state do not echo back into the view model. Scroll handling and dropdown focus share a
 * local flag so that code-driven scrolling is told apart from the user's.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor.ministatement

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import app.alerts.BaseMiniStatementFragment
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import uk.co.zaldarix.mobile.bag.customer.enums.StatementFrequency
import app.binding2.StatementFrequencyBinding as MiniStatementBalanceAlertBinding

class MiniStatementAlertFragment : BaseMiniStatementFragment(R.layout.mini_statement_balance_alert) {

    private val viewModel: MiniStatementAlertViewModel by viewModels()

    private val binding by ViewBindingDelegate(MiniStatementBalanceAlertBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        // The discard dialog strings are resolved here and handed over as text, so the view model
        // needs no resources.
        addBackPressCallback {
            viewModel.onCloseRequested(
                getString(R.string.balance_alert_discard_dialog_message),
                getString(R.string.balance_alert_dialog_button_editing),
                getString(R.string.balance_alert_dialog_button_discard)
            )
        }

        observeState()
        setupDropdown()
        setupListeners()
    }

    private fun observeState() {
        collectInFragment(viewModel.uiState) { state ->
            binding.apply {
                // Detached first; otherwise setting isChecked below would call
                // onStatementAlertToggled or onWeekdaySelected with the value just read from
                // state.
                miniStatementAlertSwitch.setOnCheckedChangeListener(null)
                frequencyRadioGroup.setOnCheckedChangeListener(null)

                miniStatementAlertSwitch.isChecked = state.statementAlertSwitchChecked
                segmentedControlLayout.visibility =
                    if (state.statementAlertSwitchChecked) View.VISIBLE else View.GONE

                confirmStatement.isEnabled = state.saveButtonEnabled
                frequencyRadioGroup.visibility =
                    if (!state.isMonthly) View.VISIBLE else View.GONE
                frequencyDropDown.visibility =
                    if (state.isMonthly) View.VISIBLE else View.GONE

                weeklyStatementToggle.isChecked = !state.isMonthly
                monthlyStatementToggle.isChecked = state.isMonthly

                when (state.frequency) {
                    StatementFrequency.Monthly -> {
                        // The radio group is cleared so a weekday from an earlier weekly state
                        // does not stay checked while monthly is shown.
                        frequencyDropDown.setPreselectedValue(viewModel.selectedMonthDay())
                        frequencyRadioGroup.clearCheck()
                    }
                    StatementFrequency.Weekly -> {
                        frequencyDropDown.setPreselectedValue(-1)
                        // The list order is the index order, so offset 1 (index 0) checks Monday.
                        // An index outside 0..6 leaves no weekday checked instead of throwing.
                        listOf(
                            rbMonday, rbTuesday, rbWednesday, rbThursday,
                            rbFriday, rbSaturday, rbSunday
                        ).getOrNull(viewModel.selectedWeekday() - 1)?.isChecked = true
                    }
                }

                // Reattached only after the state is applied, so from here on they report only
                // user changes.
                miniStatementAlertSwitch.setOnCheckedChangeListener { _, checked ->
                    viewModel.onStatementAlertToggled(checked)
                }

                frequencyRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                    viewModel.onWeekdaySelected(checkedId)
                }
            }
        }
    }

    private fun setupListeners() {
        // Set while scrolling from code so the scroll listener does not clear the dropdown's focus
        var scrollingProgrammatically = false
        binding.apply {
            // Checking one button also unchecks the other, so only the checked event is passed on
            // and one change gives one call; the monthly id maps to true and any other id to
            // false.
            frequencyToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) viewModel.onFrequencySelected(checkedId == R.id.monthly_statement_toggle)
            }

            frequencyDropDown.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) nestedScrollView.fullScroll(View.FOCUS_DOWN)
            }

            frequencyDropDown.setOnItemClickListener { _, _, position, _ ->
                viewModel.onMonthDaySelected(position + 1)
                // Set only when there is room to scroll up; at scrollY 0 no scroll event would
                // arrive to reset it, and later upward user scrolls would stop clearing focus.
                scrollingProgrammatically = nestedScrollView.scrollY > 0
                nestedScrollView.fullScroll(View.FOCUS_UP)
            }

            confirmStatement.setOnClickListener { viewModel.save() }

            // An upward scroll by the user clears the dropdown's focus; reaching the top ends a
            // code-driven scroll and resets the flag.
            nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (scrollY < oldScrollY && !scrollingProgrammatically) frequencyDropDown.clearFocus()
                if (scrollY == 0) scrollingProgrammatically = false
            })
        }
    }

    fun setupDropdown() {
        // The labels must be in day order, because the item click handler turns position into day
        // as position + 1.
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.frequency_dropdown_item,
            viewModel.buildMonthDayLabels()
        )
        binding.frequencyDropDown.setAdapter(adapter)
    }
}
