/*
 * Shows a fixed error screen in the lost-or-stolen flow with the bottom navigation hidden. Its two
 * buttons either dial a contact number or pass control to the view model for navigation.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.binding2.StatefulLayoutBinding
import app.di.MainActivityOverlay
import base.LostOrStolenFragmentArgs
import co.uk.Nationwide.Mobile.R
import app.util3.PhoneDialer
import javax.inject.Inject

class LostOrStolenErrorFragment : HiltLostOrStolenErrorFragment(R.layout.fragment_lost_or_stolen_error) {

    private val binding by ViewBindingDelegate(StatefulLayoutBinding::class.java, this)

    private val navArgs by navArgs<LostOrStolenFragmentArgs>()

    private val viewModel by viewModels<ResultScreenViewModel>()

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.hide()
        observeViewModel(viewModel)
        // The toolbar title is the data string from the navigation arguments.
        binding.toolbar.title = navArgs.data

        binding.statefulLayout.setErrorState(true)
        // This runs on every onViewCreated, so a recreated view calls trackCancelError again.
        viewModel.trackCancelError()

        binding.statefulLayout.showError(
            getString(R.string.error_title),
            getString(R.string.error_body),
            getString(R.string.call_us) to { contactUs() },
            getString(R.string.done) to { onDoneClicked() }
        )

        // Back presses are swallowed on this screen
        addBackPressCallback {}
    }

    private fun contactUs() {
        // Context is null once the fragment is detached, and then the tap does nothing.
        context?.let {
            PhoneDialer.callNumber(
                it,
                getString(R.string.lost_or_stolen_contact_us),
                analyticsHelper
            )
        }
    }

    /**
     * Navigation to the card list is left to the view model rather than done here.
     */
    private fun onDoneClicked() {
        viewModel.navigateToCardList()
    }
}
