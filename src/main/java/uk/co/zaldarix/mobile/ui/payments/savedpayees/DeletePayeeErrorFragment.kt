/*
 * Displays the delete-payee error screen and passes each of its three buttons to the view model,
 * which places a call, opens a help page or pops back to payee details. Back presses are
 * swallowed, so the buttons are the only way off the screen. A screen view is tracked each time
 * the view is created.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.savedpayees.DeletePayeeErrorFragmentBase
import app.binding2.DeletePayeeErrorBinding as FragmentDeletePayeeErrorBinding

@AndroidEntryPoint
class DeletePayeeErrorFragment : DeletePayeeErrorFragmentBase(R.layout.fragment_delete_payee_error) {

    /**
     * Fragment-scoped view model; its saved state holds the flag that picks the tracked screen
     * name.
     */
    private val viewModel: DeletePayeeErrorViewModel by viewModels()

    /**
     * Only valid once the view exists, which is why clicks are bound in onViewCreated.
     */
    private val binding by ViewBindingDelegate(FragmentDeletePayeeErrorBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back press does nothing on this screen
        addBackPressCallback {}

        bindClickListeners()

        viewModel.trackScreenView()
    }

    private fun bindClickListeners() {
        // Method references fit View.OnClickListener, so each handler takes a View it never reads.
        binding.callButton.setOnClickListener(::onCallClick)
        // Done leaves by popping back to payee details, since the back press is disabled.
        binding.doneButton.setOnClickListener(::onDetailsClick)
        binding.contactUsButton.setOnClickListener(::onHelpClick)
    }

    private fun onCallClick(@Suppress("UNUSED_PARAMETER") view: View) {
        callBank()
    }

    private fun onDetailsClick(@Suppress("UNUSED_PARAMETER") view: View) {
        navigateToPayeeDetails()
    }

    private fun onHelpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openHelpUrl()
    }

    private fun callBank() {
        // The number and help address come from string resources, not from the view model.
        val phone = getString(R.string.delete_payee_error_call)
        viewModel.callNumber(phone)
    }

    private fun navigateToPayeeDetails() {
        viewModel.navigateBack()
    }

    private fun openHelpUrl() {
        val url = getString(R.string.delete_payee_error_help_url)
        viewModel.openUrl(url)
    }
}
