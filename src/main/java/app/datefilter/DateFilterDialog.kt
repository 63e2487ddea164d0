/*
 * Shows a bottom sheet of date-range presets, pre-checks the preset passed in, and reports the
 * choice through callbacks. Picking a preset dismisses the sheet and then calls onPresetSelected.
 * The custom entry dismisses it and calls onCustomDateRange 200 ms later, and the close icon only
 * dismisses.
 */
package app.datefilter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.account.ui.DateFilterPreset
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class DateFilterDialog(
    context: Context,
    private val currentSelection: DateFilterPreset?,
    private val onPresetSelected: (DateFilterPreset) -> Unit,
    private val onCustomDateRange: () -> Unit
) : BottomSheetDialog(context) {

    init {
        // Inflated with no parent, so the root's layout params are not applied until
        // setContentView places it in the sheet.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_date_filter, null)
        
        setContentView(view)

        checkCurrentSelection(view, currentSelection)
        bindButtons(view)

        // Posting waits until the view is laid out, when the design_bottom_sheet container can be
        // found and switched from its peek height to fully expanded.
        view.post {
            val sheet = findViewById<View>(R.id.design_bottom_sheet)
            sheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun checkCurrentSelection(view: View, selection: DateFilterPreset?) {
        // A null selection, or any preset other than these four, leaves every radio button
        // unchecked.
        when (selection) {
            DateFilterPreset.LAST_1_MONTH -> view.findViewById<RadioButton>(R.id.radio_last_month)?.isChecked = true
            DateFilterPreset.LAST_3_MONTHS -> view.findViewById<RadioButton>(R.id.radio_last_3_months)?.isChecked = true
            DateFilterPreset.LAST_6_MONTHS -> view.findViewById<RadioButton>(R.id.radio_last_6_months)?.isChecked = true
            DateFilterPreset.LAST_12_MONTHS -> view.findViewById<RadioButton>(R.id.radio_last_12_months)?.isChecked = true
            else -> {}
        }
    }

    private fun bindButtons(view: View) {
        // Helper function for cleaner listener binding
        fun bindPresetButton(id: Int, preset: DateFilterPreset) {
            val button = view.findViewById<RadioButton>(id)
            button?.setOnClickListener { 
                dismiss()
                onPresetSelected(preset) 
            }
        }

        bindPresetButton(R.id.radio_last_month, DateFilterPreset.LAST_1_MONTH)
        bindPresetButton(R.id.radio_last_3_months, DateFilterPreset.LAST_3_MONTHS)
        bindPresetButton(R.id.radio_last_6_months, DateFilterPreset.LAST_6_MONTHS)
        bindPresetButton(R.id.radio_last_12_months, DateFilterPreset.LAST_12_MONTHS)

        view.findViewById<TextView>(R.id.preset_custom)?.setOnClickListener {
            dismiss()
            // The callback runs 200 ms after dismiss on the main looper and is never cancelled, so
            // it fires after the dialog has gone.
            Handler(Looper.getMainLooper()).postDelayed({ onCustomDateRange() }, 200L)
        }

        // Closing invokes neither callback.
        view.findViewById<View>(R.id.close_icon_container)?.setOnClickListener {
            dismiss()
        }
    }
}
