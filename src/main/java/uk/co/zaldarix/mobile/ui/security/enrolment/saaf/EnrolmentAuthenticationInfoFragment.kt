/*
 * Shows an information screen whose two buttons hand navigation to the view model: continue leads
 * to pass number enrolment, and the other button leads to the card reader. Setup happens in
 * onViewCreated, which wires the buttons, records the screen view and then observes the view
 * model's events, so navigation posted by a button press reaches this fragment.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import databinding.FragmentEnrolmentAuthenticationInfoBinding
import garlatro.HiltEnrolmentAuthenticationInfoFragment
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback

class EnrolmentAuthenticationInfoFragment :
    HiltEnrolmentAuthenticationInfoFragment(R.layout.fragment_enrolment_authentication_info) {
    val binding: FragmentEnrolmentAuthenticationInfoBinding by ViewBindingDelegate(
        FragmentEnrolmentAuthenticationInfoBinding::class.java,
        this
    )
    val viewModel: EnrolmentAuthenticationInfoViewModel by viewModels()

    private fun bindClickListeners() {
        binding.authenticationInfoContinueButton.setOnClickListener { viewModel.navigateToEnrolment() }
        binding.confirmItAnotherWayButton.setOnClickListener { viewModel.navigateToCardReader() }
    }

    override fun trackScreenView() {
        viewModel.trackPassNumberView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so that the view exists before binding is read. The back-press callback
        // registered below has an empty body, so it takes no action of its own.
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        trackScreenView()
        observeEvents(viewModel)
        addBackPressCallback(this) {}
    }
}
