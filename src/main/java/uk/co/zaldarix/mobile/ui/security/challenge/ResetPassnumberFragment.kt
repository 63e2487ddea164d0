/*
 * Hosts the reset-passnumber screen on a layout passed to the base class. When the view is
 * created, it logs the screen, makes the toolbar's navigation icon pop the back stack and sends
 * re-register clicks to the view model. It then hands the view model to the base class's
 * observeEvents.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.auth.ResetPassnumberFragmentBase
import app.binding2.ResetPassnumberBinding as FragmentResetPassnumberBinding
import app.util2.ViewBindingDelegate
import co.uk.Nationwide.Mobile.R

class ResetPassnumberFragment : ResetPassnumberFragmentBase(R.layout.fragment_reset_passnumber) {

    private val binding by ViewBindingDelegate(FragmentResetPassnumberBinding::class.java, this)

    private val viewModel: ResetPassnumberViewModel by viewModels()

    override fun trackScreenView() {
        viewModel.logResetEvent()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The override routes screen tracking to the view model's logResetEvent, and it is invoked
        // explicitly here once per view creation.
        trackScreenView()
        setupNavigation()
        setupResetButton()
        // This runs after both click listeners are set and passes the same view model instance
        // that startReset calls into.
        observeEvents(viewModel)
    }

    private fun setupNavigation() {
        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
    }

    private fun setupResetButton() {
        binding.reRegisterButton.setOnClickListener {
            startReset()
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun startReset() {
        viewModel.showRegistration()
    }
}
