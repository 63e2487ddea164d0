/*
 * Shows the error screen reached when selfie capture fails, and lets the user retry or cancel. The
 * view is bound in onViewCreated, the buttons are wired to the view model, and the title and
 * description are filled from the view model's pair of string IDs. Going back happens when
 * navigateBack emits. Other navigation events arrive through observeEvents.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import co.uk.Nationwide.Mobile.R
import app.binding2.SyneTraErrorBinding3 as AuthUpliftErrorBinding
import selfie.SelfieCaptureErrorFragmentBase
import app.util2.collectInLifecycle

class SelfieCaptureErrorFragment :
    SelfieCaptureErrorFragmentBase(
        R.layout.fragment_selfie_capture_error,
    ) {

    override fun trackScreenView() = viewModel.trackScreen()

    private var binding: AuthUpliftErrorBinding? = null
    /**
     * The !! throws if this is called before onViewCreated or after onDestroyView, so call it only
     * while the view exists.
     */
    private fun binding() = binding!!

    private val viewModel by viewModels<SelfieCaptureErrorViewModel>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding on to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned before the next two calls, because both of them go through
        // binding().
        binding = AuthUpliftErrorBinding.bind(view)
        setupClickListeners()
        observeViewModel()
        trackScreenView()
        observeEvents(viewModel)
    }

    private fun setupClickListeners() {
        with(binding()) {
            positiveButton.setOnClickListener { viewModel.dismissError((it as Button).text.toString()) }

            negativeButton.setOnClickListener { viewModel.showCancelDialog((it as Button).text.toString()) }
        }
    }

    private fun observeViewModel() {
        // The pair holds string resource IDs: first is the title, second is the description.
        viewLifecycleOwner.collectInLifecycle(viewModel.errorText) { titleAndBody ->

            with(binding()) {
                title.text = getString(titleAndBody.first)
                description.text = getString(titleAndBody.second)
            }
        }

        // Pops this screen off the back stack once dismissError has set the flow to a non-null
        // value.
        viewLifecycleOwner.collectInLifecycle(viewModel.navigateBack) {
            findNavController().popBackStack()
        }
    }
}
