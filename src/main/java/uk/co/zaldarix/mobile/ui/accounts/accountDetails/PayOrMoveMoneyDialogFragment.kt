/*
 * Shows a bottom sheet dialog with two rows, pay someone and move money. It inflates the given
 * layout, binds it, opens the sheet fully expanded and draggable, and records a screen view. Each
 * row's click is handed to PayOrMoveMoneyDialogViewModel, which chooses where to navigate.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountDetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import accounts.details.PayOrMoveMoneyDialogFragmentBase
import app.util2.ViewBindingDelegate
import co.uk.Nationwide.Mobile.R
import app.binding2.TransferOptionsBottomSheetBinding as PayOrMoveMoneyDialogFragmentBinding

class PayOrMoveMoneyDialogFragment :
    PayOrMoveMoneyDialogFragmentBase(R.layout.pay_or_move_money_dialog_fragment) {
    private val binding by ViewBindingDelegate(PayOrMoveMoneyDialogFragmentBinding::class.java, this)
    private val viewModel: PayOrMoveMoneyDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate because a DialogFragment's style has to be in place before its
        // dialog is created.
        setStyle(
            DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_NBS_BottomSheetDialog
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is set up before the rows are bound, so the dialog opens fully expanded.
        setupBottomSheet()
        setupRows()

        viewModel.trackScreen()
    }


    private fun setupBottomSheet() {
        // The fragment's view sits inside the sheet container, and that parent is the view that
        // carries the BottomSheetBehavior.
        BottomSheetBehavior.from(view?.parent as View).apply {
            this.state = BottomSheetBehavior.STATE_EXPANDED
            // MATCH_PARENT lets the sheet span the full screen width.
            this.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            this.isDraggable = true
        }
    }

    private fun setupRows() {
        // Each row gets an icon, background colour, title, description and trailing chevron. The
        // trailing lambda runs on click.
        binding.paySomeoneRow.configure(
            R.drawable.ic_move_money, R.color.brand_background,
            getString(R.string.payments_action_pay_someone),
            getString(R.string.payments_action_pay_someone_description),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.onPaySomeoneClicked()
        }

        binding.moveMoneyRow.configure(
            R.drawable.ic_transfer, R.color.brand_background,
            getString(R.string.payments_action_move_money),
            getString(R.string.payments_action_move_money_description), endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.onMoveMoneyClicked()
        }
    }
}
