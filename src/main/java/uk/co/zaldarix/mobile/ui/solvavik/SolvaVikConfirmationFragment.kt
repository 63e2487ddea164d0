/*
 * Shows the screen that follows a successful setup. It hides the bottom navigation, records the
 * success event and ignores back presses. The done button cancels the flow through the view model
 * and shows the navigation again.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.belvodor.SolvaVikConfirmationFragmentBase
import javax.inject.Inject
import app.di.MainActivityOverlay
import app.binding2.SolvaVikBinding as FragmentSolvaVikConfirmationBinding
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback

@AndroidEntryPoint
class SolvaVikConfirmationFragment : SolvaVikConfirmationFragmentBase(R.layout.fragment_impulse_saver_confirmation) {

    private val viewModel by viewModels<SolvaVikConfirmationViewModel>()

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    private val binding: FragmentSolvaVikConfirmationBinding by ViewBindingDelegate(
        FragmentSolvaVikConfirmationBinding::class.java,
        this
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation is hidden each time the view is created. In this fragment only the done
        // button shows it again.
        bottomNavController.hide()
        viewModel.trackSetupSuccess()
        // With an empty handler, a back press does nothing here, so the done button is the way
        // out.
        addBackPressCallback {
            // Intentionally empty
        }
        binding.doneButton.setOnClickListener {
            viewModel.cancelSolvaVik()
            bottomNavController.show()
        }
    }
}
