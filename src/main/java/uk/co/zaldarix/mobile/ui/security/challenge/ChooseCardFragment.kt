/*
 * Shows the cards held in the navigation arguments' rcaFactors and lets ChooseCardViewModel handle
 * a tap, since that view model is the list adapter's selection listener. onViewCreated binds the
 * view and starts observing the view model's events. It then gives the view model the factors and
 * logs the screen before building the toolbar and list.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.binding2.CardReaderChallengeBinding2 as CardReaderChallengeBinding
import co.uk.Nationwide.Mobile.R
import app.auth.ChooseCardFragmentArgs
import app.auth.ChooseCardFragmentBase

class ChooseCardFragment : ChooseCardFragmentBase(R.layout.fragment_choose_card) {

    private val viewModel: ChooseCardViewModel by viewModels()
    /**
     * Null until onViewCreated assigns it; the `!!` reads in the setup methods depend on them
     * running only after that assignment.
     */
    private var binding: CardReaderChallengeBinding? = null
    private val navArgs by navArgs<ChooseCardFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CardReaderChallengeBinding.bind(view)
        observeEvents(viewModel)
        viewModel.run {
            // Must run before the list exists, because a card tap makes the view model read these
            // factors.
            setRcaFactors(navArgs.rcaFactors)
            trackScreenView()
        }
        setupToolbar()
        setupCardList()
    }

    override fun trackScreenView() { viewModel.logScreenView() }

    private fun setupToolbar() {
        binding!!.toolbar.run {
            title = getString(R.string.choose_card_title)
            setNavigationOnClickListener {
                // If the fragment is detached, activity is null and the tap does nothing.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            setTitleContentDescription(getString(R.string.choose_card_title))
        }
    }

    private fun setupCardList() = binding!!.apply {
        cardsList.adapter = CardListAdapter(viewModel).apply {
            submitList(navArgs.rcaFactors.cardList)
        }
    }
}
