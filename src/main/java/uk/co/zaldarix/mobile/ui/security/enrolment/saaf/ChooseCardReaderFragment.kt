/*
 * Shows the cards a user can choose from for card reader enrolment. onViewCreated wires the view
 * model's events, logs the screen, sets up the toolbar and then collects the view model's state.
 * Each CardList state installs a new CardListAdapter with the view model as its selection
 * listener, so a tap reaches ChooseCardReaderViewModel.onCardSelected. InitialState leaves the
 * list untouched.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import garlatro.HiltChooseCardReaderFragment
import uk.co.zaldarix.mobile.bag.security.entities.Card
import app.binding2.CardReaderChallengeBinding2 as FragmentChooseCardBinding
import uk.co.zaldarix.mobile.ui.security.challenge.CardListAdapter
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment

@AndroidEntryPoint
class ChooseCardReaderFragment : HiltChooseCardReaderFragment(R.layout.fragment_choose_card) {

    private val binding : FragmentChooseCardBinding by ViewBindingDelegate(FragmentChooseCardBinding::class.java, this)

    val viewModel: ChooseCardReaderViewModel by viewModels()

    private fun observeState() {
        collectInFragment(viewModel.state) { state ->
            when (state) {
                is ChooseCardReaderViewModel.UiState.CardList -> bindCards(state.data)
                ChooseCardReaderViewModel.UiState.InitialState -> Unit
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.run {
            setNavigationOnClickListener {
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back handling.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            setTitleContentDescription(getString(R.string.choose_card_title))
        }
    }

    override fun trackScreenView() {
        viewModel.trackScreen()
    }

    /**
     * A fresh adapter is built on every call rather than resubmitting to the old one. The returned
     * binding is not used by observeState.
     */
    fun bindCards(cards: List<Card>): FragmentChooseCardBinding {
        return binding.apply {
            cardsList.adapter = CardListAdapter(viewModel).also {
                it.submitList(cards)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvents(viewModel)
        trackScreenView()
        setupToolbar()
        // A StateFlow hands its current value to a new collector, so a card list set during the
        // view model's init is bound as soon as collection starts.
        observeState()
    }
}
