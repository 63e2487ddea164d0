/*
 * Shows a bottom sheet that lets the user pick between a suggested payee name and the name they
 * entered, driven by the shared add-payee view model. Once the view exists, the sheet is expanded
 * and its UI state flow is collected. A CheckPayeeDetailsResult state fills both rows and wires
 * the buttons, and any other state closes the sheet. Tapping a row ticks one radio button and
 * clears the other. Confirm sends the choice back to the view model, and cancelling the dialog
 * resets the view model's state.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.addpayee.SuggestedPayeeNameFragmentBase
import app.binding2.PayeeNameSheetBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.createHideOnDragCallback
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SuggestedPayeeNameFragment :
    SuggestedPayeeNameFragmentBase(R.layout.add_payee_suggested_payee_name_fragment) {

    /**
     * Scoped to the payments navigation graph, so this instance is shared with the other screens
     * of the flow and outlives this sheet.
     */
    private val viewModel: AddPayeeViewModel by hiltNavGraphViewModels(R.id.payments_navigation_graph)

    val binding by ViewBindingDelegate(PayeeNameSheetBinding::class.java, this)

    /**
     * The view model outlives the sheet, so a cancel (back or tap outside) resets its state so
     * later screens do not start from the stale check result.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.resetState()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheet()
        observeUiState()
    }

    private fun setupBottomSheet() = with(binding) {
        // The sheet takes up 95% of the screen height
        container.minimumHeight = Resources.getSystem().displayMetrics.heightPixels * 95 / 100
        // The behavior is taken from the parent of the fragment's root view, which is the sheet
        // container.
        val bottomSheetBehavior = BottomSheetBehavior.from(view?.parent as View)
        with(bottomSheetBehavior) {
            state = BottomSheetBehavior.STATE_EXPANDED
            maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            isDraggable = true
            // With skipCollapsed, a downward drag hides the sheet rather than stopping at a
            // collapsed height.
            skipCollapsed = true
            addBottomSheetCallback(bottomSheetBehavior.createHideOnDragCallback())
        }
    }

    private fun observeUiState() {
        // Any state other than CheckPayeeDetailsResult dismisses the sheet.
        collectInFragment(viewModel.uiStateFlow) { uiState ->
            when (uiState) {
                is AddPayeeViewModel.AddPayeeUiState.CheckPayeeDetailsResult -> renderUiState(
                    uiState
                )

                else -> dismiss()
            }
        }
    }

    private fun renderUiState(uiState: AddPayeeViewModel.AddPayeeUiState.CheckPayeeDetailsResult) =
        with(binding) {
            suggestedPayeeNameTableRow.configure(
                title = uiState.suggestedName,
                subtitle = getString(R.string.check_payee_suggested_name_details_subtitle)
            )
            suggestedPayeeNameLayout.setOnClickListener {
                updateSelection(true)

            }
            // A person is shown as first and last name joined by a space, for example "Ann" and
            // "Lee" give "Ann Lee". A business with no businessName shows an empty title.
            val payeeName = uiState.payeeDetails.run {
                if (isPerson) {
                    "$firstName $lastName"
                } else {
                    businessName ?: ""
                }
            }
            enteredPayeeNameTableRow.configure(
                title = payeeName,
                subtitle = getString(R.string.check_payee_entered_name_subtitle)
            )
            enteredPayeeNameLayout.setOnClickListener {
                updateSelection(false)
            }

            confirmButton.setOnClickListener {
                // Passes true when the suggested name is ticked and false when the entered name is
                // ticked.
                viewModel.handleSuggestedName(
                    suggestedPayeeNameRadioButton.isChecked
                )
            }

            cancelButton.setOnClickListener {
                viewModel.showCancelDialog()
            }
        }

    /**
     * Keeps the two radio buttons mutually exclusive and enables confirm once either row has been
     * picked.
     */
    fun updateSelection(isSuggestedNameSelected: Boolean) = with(binding) {
        suggestedPayeeNameRadioButton.isChecked = isSuggestedNameSelected
        enteredPayeeNameRadioButton.isChecked = !isSuggestedNameSelected
        confirmButton.isEnabled = true
    }
}
