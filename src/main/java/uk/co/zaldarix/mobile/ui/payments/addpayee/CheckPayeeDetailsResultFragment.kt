/*
 * Shows the result of a payee-details check in a bottom sheet and wires up to three buttons to
 * actions on the shared add-payee view model. Each state the view model emits passes through
 * observeUiState into showUiState. showUiState sizes the sheet, fills the icon, texts and button
 * labels from the result data, and then picks click handlers by reason code. Any state other than
 * a check result closes the sheet, and cancelling the sheet resets the view model state. Every
 * click runs inside a wrapper that brackets the action with the click tracer's enter and exit
 * calls.
 */
package uk.co.zaldarix.mobile.ui.payments.addpayee

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.addpayee.CheckPayeeDetailsResultFragmentBase
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding2.CheckPayeeDetailsBinding
import app.net.ClickTracer
import uk.co.zaldarix.mobile.domain.payments.models.ConfirmationOfPayeeReasonCode
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.createHideOnDragCallback

class CheckPayeeDetailsResultFragment :
    CheckPayeeDetailsResultFragmentBase(R.layout.check_payee_details_result_fragment) {

    /**
     * Binding for the sheet layout, provided by the delegate; every use here runs from
     * onViewCreated onward or from click handlers set up there.
     */
    val binding: CheckPayeeDetailsBinding by ViewBindingDelegate(CheckPayeeDetailsBinding::class.java, fragment = this)

    /**
     * Scoped to the payments navigation graph, so this sheet shares one view model instance, and
     * its state flow, with the other screens in that graph.
     */
    private val viewModel: AddPayeeViewModel by hiltNavGraphViewModels(R.id.payments_navigation_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUiState()
    }

    private fun observeUiState() {
        // Emissions are handled one by one; a state that is not a check result means the flow has
        // moved on, so the sheet dismisses itself.
        collectInFragment(this, viewModel.uiStateFlow) { uiState ->
            if (uiState is AddPayeeViewModel.AddPayeeUiState.CheckPayeeDetailsResult) {
                showUiState(uiState)
            } else {
                dismiss()
            }
        }
    }

    fun showUiState(uiState: AddPayeeViewModel.AddPayeeUiState.CheckPayeeDetailsResult) {
        // Only a full match gets the half-height sheet; every other code uses the 95 percent
        // height.
        when (uiState.reasonCode) {
            ConfirmationOfPayeeReasonCode.Match -> configureBottomSheet(true)
            else -> configureBottomSheet()
        }

        // With no result data, the icon, texts and labels keep their previous values, but the
        // button handlers below are still set.
        uiState.checkPayeeResultData?.let {
            showCheckPayeeResult(it)
        }

        binding.apply {
            // A button that gets no handler for a given code keeps whatever listener it had
            // before, or none.
            when (uiState.reasonCode) {
                ConfirmationOfPayeeReasonCode.Match -> {
                    // On a match, the primary button first navigates back and then calls
                    // checkPayeeDetails with this same state.
                    checkPayeeResultPrimaryButton.setOnTracedClickListener {
                        viewModel.navigateBack()
                        viewModel.checkPayeeDetails(uiState)
                    }
                }

                ConfirmationOfPayeeReasonCode.PartialPersonal -> {
                    checkPayeeResultPrimaryButton.setOnTracedClickListener {
                        viewModel.editFirstName()
                    }
                    setUpSecondaryButton()
                    setUpTertiaryButton()
                }

                ConfirmationOfPayeeReasonCode.PartialBusiness -> {
                    checkPayeeResultPrimaryButton.setOnTracedClickListener {
                        viewModel.editBusinessName()
                    }
                    setUpSecondaryButton()
                    setUpTertiaryButton()
                }

                // These four failures use all three default handlers: primary goes back and
                // resets, secondary shows the default warning, and tertiary shows the cancel
                // dialog.
                ConfirmationOfPayeeReasonCode.FailureSortCodeNotSupported,
                ConfirmationOfPayeeReasonCode.FailureAccountTypeNotSupported,
                ConfirmationOfPayeeReasonCode.FailureOptedOut,
                ConfirmationOfPayeeReasonCode.FailureAccountNotMatched,
                    -> {
                    setUpPrimaryButton()
                    setUpSecondaryButton()
                    setUpTertiaryButton()
                }

                // The secondary button here passes its own warning body string instead of using
                // the default warning.
                ConfirmationOfPayeeReasonCode.FailureInvalidCustomerReference -> {
                    checkPayeeResultPrimaryButton.setOnTracedClickListener {
                        viewModel.editPayeeDetails()
                    }
                    checkPayeeResultSecondaryButton.setOnTracedClickListener {
                        viewModel.showWarningDialog(getString(R.string.check_payee_continue_warning_body_2))
                    }
                    setUpTertiaryButton()
                }

                // For a switched account, the secondary button calls checkPayeeDetails with the
                // current state instead of showing a warning.
                ConfirmationOfPayeeReasonCode.FailureAccountSwitched -> {
                    setUpPrimaryButton()
                    checkPayeeResultSecondaryButton.setOnTracedClickListener {
                        viewModel.checkPayeeDetails(uiState)
                    }
                    setUpTertiaryButton()
                }

                // No secondary handler is set for this code.
                ConfirmationOfPayeeReasonCode.FailureIncorrectAccountNumber -> {
                    setUpPrimaryButton()
                    setUpTertiaryButton()
                }

                ConfirmationOfPayeeReasonCode.InappropriatePaymentReference -> {
                    checkPayeeResultPrimaryButton.setOnTracedClickListener {
                        viewModel.editPayeeDetails()
                    }
                    setUpTertiaryButton()
                }

                // These technical and blocking failures share one warning body for the secondary
                // button.
                ConfirmationOfPayeeReasonCode.FailureBankNotRegistered,
                ConfirmationOfPayeeReasonCode.PANTokenisationFailure,
                ConfirmationOfPayeeReasonCode.TimeOut,
                ConfirmationOfPayeeReasonCode.TechnicalError,
                ConfirmationOfPayeeReasonCode.TemporarilyBlocked,
                ConfirmationOfPayeeReasonCode.PreventPaymentTempBlocked,
                    -> {
                    setUpPrimaryButton()
                    checkPayeeResultSecondaryButton.setOnTracedClickListener {
                        viewModel.showWarningDialog(getString(R.string.check_payee_continue_warning_body_3))
                    }
                    setUpTertiaryButton()
                }
                // Partial close matches go to their own suggestion screens, never to this one.
                else -> Unit
            }
        }
    }

    /**
     * Default primary action for most failure codes; unlike the match case, it resets state
     * instead of calling checkPayeeDetails.
     */
    fun setUpPrimaryButton() {
        binding.checkPayeeResultPrimaryButton.setOnTracedClickListener {
            viewModel.navigateBack()
            viewModel.resetState()
        }
    }

    fun setUpSecondaryButton() {
        binding.checkPayeeResultSecondaryButton.setOnTracedClickListener {
            viewModel.showWarningDialog()
        }
    }

    fun setUpTertiaryButton() {
        binding.checkPayeeResultTertiaryButton.setOnTracedClickListener {
            viewModel.showCancelDialog()
        }
    }

    /**
     * Title, body and labels are string resource IDs resolved with getString. The secondary and
     * tertiary labels may be null, and a null label leaves that button's visibility as the layout
     * set it.
     */
    fun showCheckPayeeResult(checkPayeeResultData: AddPayeeViewModel.CheckPayeeResultData) {
        binding.apply {
            checkPayeeDetailsIcon.setImageResource(checkPayeeResultData.imageResource)
            checkPayeeDetailsTitle.text = getString(checkPayeeResultData.title)
            checkPayeeDetailsMessage.text = getString(checkPayeeResultData.body)
            checkPayeeResultPrimaryButton.text = getString(checkPayeeResultData.primaryButtonText)
            checkPayeeResultData.secondaryButtonText?.let {
                checkPayeeResultSecondaryButton.visibility = View.VISIBLE
                checkPayeeResultSecondaryButton.text = getString(it)
            }
            checkPayeeResultData.tertiaryButtonText?.let {
                checkPayeeResultTertiaryButton.visibility = View.VISIBLE
                checkPayeeResultTertiaryButton.text = getString(it)
            }
        }
    }

    /**
     * Minimum height comes from the whole display height in Resources.getSystem(), not from the
     * window. For example, a 2400-pixel display gives 1200 pixels for half screen, or (2400 * 95)
     * / 100 = 2280 pixels otherwise. Multiplying before dividing avoids integer truncation of the
     * 95/100 factor.
     */
    fun configureBottomSheet(isHalfScreen: Boolean = false) {
        binding.nestedScrollView.apply {
            minimumHeight = if (isHalfScreen)
                Resources.getSystem().displayMetrics.heightPixels / 2
            else
                (Resources.getSystem().displayMetrics.heightPixels * 95) / 100
        }

        // The behaviour is read from the parent of this fragment's root view, which is the
        // container that carries the BottomSheetBehavior; BottomSheetBehavior.from throws if that
        // view has none.
        val behaviour = BottomSheetBehavior.from(view?.parent as View)
        behaviour.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            isDraggable = true
            // Skipping the collapsed state means a downward drag goes straight from expanded to
            // hidden.
            skipCollapsed = true
            addBottomSheetCallback(
                behaviour.createHideOnDragCallback()
            )
        }
    }

    // Runs the click action between the click tracer's enter and exit calls.
    private inline fun View.setOnTracedClickListener(crossinline action: () -> Unit) {
        // The finally block makes sure onClickExit runs even when the action throws, so every
        // enter call gets a matching exit.
        setOnClickListener { clickedView ->
            ClickTracer.onClickEnter(clickedView)
            try {
                action()
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    /**
     * Only cancellation resets state here; a dismiss() triggered by the state observer does not
     * pass through this method.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.resetState()
    }
}
