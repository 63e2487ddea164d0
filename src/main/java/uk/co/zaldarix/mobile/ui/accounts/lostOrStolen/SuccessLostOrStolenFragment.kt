/*
 * Shows the confirmation screen after a card is reported lost or stolen. The toolbar title comes
 * from the navigation argument's action, the description is shown only when the argument asks for
 * it, and the view model records the success. The done button passes an event matching the action
 * to the hosting MainActivity's initCookieConsent, then asks the view model to go to the card
 * list. The system back press is consumed with no action.
 */
package uk.co.zaldarix.mobile.ui.accounts.lostOrStolen

import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.setupToolbarBack
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.util3.MedalliaWrapper
import co.uk.Nationwide.Mobile.R
import common.SuccessLostOrStolenArgs
import dagger.hilt.android.AndroidEntryPoint
import uk.co.zaldarix.mobile.bag.accounts.enums.CardAction
import app.binding2.SuccessLostOrStolenBinding as FragmentSuccessLostOrStolenBinding
import uk.co.zaldarix.mobile.ui.MainActivity

@AndroidEntryPoint
class SuccessLostOrStolenFragment : HiltSuccessLostOrStolenFragment(R.layout.fragment_success_lost_or_stolen) {

    private val binding by ViewBindingDelegate(FragmentSuccessLostOrStolenBinding::class.java, this)
    private val args by navArgs<SuccessLostOrStolenArgs>()
    private val viewModel by viewModels<ResultScreenViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        observeViewModel(viewModel)

        view.setListeners()

        // The title is built from the enum constant's name, so CardAction.Lost gives "Lost card".
        val title = "${args.action.name} card"
        binding.toolbar.setTitle(title)
        binding.toolbar.updateTitle(title)

        with(binding.successDescription) {
            // GONE rather than INVISIBLE, so the hidden description takes no layout space.
            visibility = if (args.showDescription) View.VISIBLE else View.GONE
        }

        with(viewModel) {
            trackReportSuccess()
        }
    }

    private fun View.setListeners() {
        binding.doneButton.setOnClickListener {
            // Any action other than Lost or Stolen skips the event call but still navigates below.
            when (args.action) {
                CardAction.Lost -> {
                    (requireActivity() as MainActivity).initCookieConsent(MedalliaWrapper.Event.LostCard)
                }

                CardAction.Stolen -> {
                    (requireActivity() as MainActivity).initCookieConsent(MedalliaWrapper.Event.StolenCard)
                }

                else -> {
                    //Do nothing
                }
            }
            // This runs for every action, after any event call, so the event is always issued
            // before leaving the screen.
            viewModel.navigateToCardList()
        }

        // The empty callback consumes the system back press, so it does not pop this screen.
        addBackPressCallback {
            //Prevent from back navigation
        }
    }
}
