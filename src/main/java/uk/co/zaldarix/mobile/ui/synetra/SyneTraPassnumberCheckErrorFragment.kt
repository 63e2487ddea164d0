/*
 * Shows the pass-number check error screen and binds its two buttons: retry calls the view model's
 * no-op, and register asks the view model to navigate to an external registration page. The view
 * binding exists only between onViewCreated and onDestroyView, and the view model's events are
 * observed once the buttons are wired.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.synetra.HiltPassnumberCheckErrorFragment
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.SyneTraPassnumberErrorBinding
import app.util2.addBackPressCallback

@AndroidEntryPoint
class SyneTraPassnumberCheckErrorFragment : HiltPassnumberCheckErrorFragment(R.layout.fragment_auth_uplift_pass_number_check_error) {

    private var _binding: SyneTraPassnumberErrorBinding? = null
    /**
     * Throws if read before onViewCreated binds the view or after onDestroyView clears it, so use
     * it only between those calls.
     */
    private val binding get() = _binding!!

    private val viewModel: SyneTraPassnumberCheckErrorViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding releases the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = SyneTraPassnumberErrorBinding.bind(view)

        binding.apply {
            errorReaderButton.setOnClickListener {
                onRetryClick()
            }

            reRegisterButton.setOnClickListener {
                onRegisterClick()
            }
        }

        addBackPressCallback { }

        observeEvents(viewModel)
    }

    private fun onRetryClick() = performRetry()

    private fun onRegisterClick() = performRegister()

    private fun performRetry() {
        viewModel.noOp()
    }

    private fun performRegister() {
        viewModel.openAccountTypeSelection()
    }
}
