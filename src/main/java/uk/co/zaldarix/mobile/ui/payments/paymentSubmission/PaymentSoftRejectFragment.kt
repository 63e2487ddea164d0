/*
 * Shows a soft-reject message and makes the user either accept it or cancel, with cancelling going
 * through a confirmation dialog first. Either choice writes "ACCEPT" or "CANCEL" under the key
 * "SOFT_REJECT" with setPreviousResult and then pops the back stack, so the previous destination
 * can act on the answer. The back press is swallowed, so these buttons are the only way off the
 * screen.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding2.SoftRejectBinding as PaymentSoftRejectFragmentBinding
import app.payments.submission.PaymentSoftRejectFragmentArgs
import app.payments.submission.PaymentSoftRejectFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.setPreviousResult
import app.util2.trackPageView

class PaymentSoftRejectFragment : PaymentSoftRejectFragmentBase(R.layout.payment_soft_reject_fragment) {
    /**
     * The binding is created through the delegate from the generated class and this fragment.
     */
    private val binding by ViewBindingDelegate(PaymentSoftRejectFragmentBinding::class.java, this)
    private val args by navArgs<PaymentSoftRejectFragmentArgs>()

    override fun trackScreenView() {
        analyticsHelper.trackPageView("payments:makepayment:softreject")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The page view is tracked after the views are set up, on every view creation.
        trackScreenView()
    }

    private fun setupViews() {
        // Consume the back press
        addBackPressCallback { /* no op */ }
        
        // A null message becomes an empty string, and toString drops the HTML spans, so plain text
        // is shown.
        binding.messageText.text = HtmlCompat.fromHtml(args.softRejectMessage ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).toString()

        binding.acceptButton.setOnClickListener {
            // The result is set before popping, so it is in place when the previous destination
            // resumes.
            setPreviousResult("SOFT_REJECT", "ACCEPT")
            navigateBack()
        }

        binding.cancelButton.setOnClickListener {
            // Cancelling is not immediate; it needs a confirmation.
            showCancelDialog()
        }
    }

    private fun showCancelDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.payments_confirm_cancellation))
            .setPositiveButton(getString(R.string.payments_confirm_cancellation_yes)) { dialog, _ ->
                dialog.dismiss()
                // Only the positive button records CANCEL and leaves, while the negative button
                // just closes the dialog and keeps the user here.
                setPreviousResult("SOFT_REJECT", "CANCEL")
                navigateBack()
            }
            .setNegativeButton(getString(R.string.payments_confirm_cancellation_no)) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }
}
