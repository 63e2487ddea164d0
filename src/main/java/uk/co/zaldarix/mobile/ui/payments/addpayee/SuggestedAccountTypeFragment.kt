/*
 * Shows a bottom sheet offering a suggested account type and payee name after a payee-details
 * check, reading its content from the AddPayeeViewModel shared across the payments navigation
 * graph. onViewCreated first expands and sizes the sheet, then starts collecting the view model's
 * state. Each CheckPayeeDetailsResult redraws the texts and rebinds the three buttons to view
 * model actions, while any other state dismisses the sheet. Cancelling the sheet resets the shared
 * state.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.addpayee.SuggestedAccountTypeFragmentBase
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding2.SuggestedAccountSheetBinding as AddPayeeSuggestedAccountTypeFragmentBinding
import uk.co.zaldarix.mobile.domain.payments.models.ConfirmationOfPayeeReasonCode
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.createHideOnDragCallback

class SuggestedAccountTypeFragment :
    SuggestedAccountTypeFragmentBase(R.layout.add_payee_suggested_account_type_fragment) {

    val binding: AddPayeeSuggestedAccountTypeFragmentBinding by ViewBindingDelegate(
        AddPayeeSuggestedAccountTypeFragmentBinding::class.java,
        this
    )

    /**
     * Scoped to the payments navigation graph, so this sheet shares one AddPayeeViewModel instance
     * with the other destinations in that graph while the graph is on the back stack.
     */
    private val viewModel: AddPayeeViewModel by hiltNavGraphViewModels(R.id.payments_navigation_graph)

    private fun configureBottomSheet() {
        // Forces the scroll content to at least 95% of the full display height. For example, a
        // 2400 px display gives a minimum of 2400 * 95 / 100 = 2280 px, so the expanded sheet
        // covers nearly the whole screen.
        binding.nestedScrollView.minimumHeight =
            Resources.getSystem().displayMetrics.heightPixels * 95 / 100

        // The sheet container is the fragment view's parent; BottomSheetBehavior.from throws if
        // that view has no BottomSheetBehavior, so this needs the view to already sit in its sheet
        // container.
        val bottomSheet = view?.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        behavior.isDraggable = true
        // With skipCollapsed set, hiding from the expanded state goes straight to hidden instead
        // of stopping at collapsed.
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(behavior.createHideOnDragCallback())
    }

    private fun renderUiState(uiState: AddPayeeViewModel.AddPayeeUiState.CheckPayeeDetailsResult) {
        with(binding) {
            // Only PartialCloseMatchPersonal selects the personal wording; every other reason code
            // falls through to the business wording.
            when (uiState.reasonCode) {
                ConfirmationOfPayeeReasonCode.PartialCloseMatchPersonal -> {
                    suggestedAccountTypeMessage.text =
                        getString(R.string.suggested_account_type_person_body)
                    suggestedAccountTypeRow.label.text =
                        getString(R.string.suggested_account_type_label)
                    suggestedAccountTypeRow.title.text =
                        getString(R.string.suggested_account_type_personal)
                    suggestedAccountTypeRow.tvSubtitle.visibility = View.GONE
                }
                else -> {
                    suggestedAccountTypeMessage.text =
                        getString(R.string.suggested_account_type_business_body)
                    suggestedAccountTypeRow.label.text =
                        getString(R.string.suggested_account_type_label)
                    suggestedAccountTypeRow.title.text =
                        getString(R.string.suggested_account_type_business)
                    suggestedAccountTypeRow.tvSubtitle.visibility = View.GONE
                }
            }

            payeeNameRow.label.text = getString(R.string.suggested_account_type_name_label)
            payeeNameRow.title.text = uiState.suggestedName
            payeeNameRow.tvSubtitle.visibility = View.GONE

            // Listeners are set again on each render, and each new one replaces the previous one
            // on that button.
            changeDetailsButton.setOnClickListener { viewModel.acceptPartialMatch() }
            continueButton.setOnClickListener { viewModel.showWarningDialog() }
            cancelButton.setOnClickListener { viewModel.showCancelDialog() }
        }
    }

    private fun observeViewModel() {
        collectInFragment(this, viewModel.uiStateFlow) { uiState ->
            if (uiState is AddPayeeViewModel.AddPayeeUiState.CheckPayeeDetailsResult) {
                renderUiState(uiState)
            } else {
                // Any state other than CheckPayeeDetailsResult ends this sheet's step, so it
                // closes itself.
                dismiss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Because the view model outlives this sheet, its state is reset when the user cancels,
        // rather than being left at the result this sheet showed.
        viewModel.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheet()
        observeViewModel()
    }
}
