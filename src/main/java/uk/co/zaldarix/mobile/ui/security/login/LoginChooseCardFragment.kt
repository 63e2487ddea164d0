/*
 * Shows a list of cards for the user to pick from. `onViewCreated` records a view event, sets up
 * the toolbar, creates the list adapter and then collects `uiState`. Each non-null state's cards
 * are passed to the adapter. A tap sends the row position to `onCardSelected`, and toolbar back
 * calls `onBack`.
 */
package uk.co.zaldarix.mobile.ui.security.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.login.ui.LoginChooseCardHiltBase
import co.uk.Nationwide.Mobile.R
import app.binding2.CardReaderChallengeBinding2
import uk.co.zaldarix.mobile.ui.security.challenge.CardListAdapter
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment

class LoginChooseCardFragment : LoginChooseCardHiltBase(R.layout.fragment_choose_card) {

    val viewModel: LoginChooseCardViewModel by viewModels()

    /**
     * Created in `setupAdapter` and set to null in `onDestroyView` so it is not kept after the
     * view is gone. Between those points, `observeCards` reaches it through a safe call.
     */
    private var cardAdapter: CardListAdapter? = null

    private val binding by ViewBindingDelegate(CardReaderChallengeBinding2::class.java, this)

    override fun onDestroyView() {
        super.onDestroyView()
        cardAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshCards()
        setupToolbar()
        setupAdapter()
        observeCards()
    }

    private fun observeCards() {
        collectInFragment(viewModel.uiState) { cardsUiState ->
            cardsUiState?.let {
                cardAdapter?.submitList(it.cards)
            }
        }
    }

    private fun setupAdapter() {
        cardAdapter = CardListAdapter(listener = object : CardListAdapter.CardSelectionListener {
            override fun onCardSelected(selectedCardPosition: Int) {
                // Only the position is passed on; the view model works out which card it refers
                // to.
                viewModel.onCardSelected(selectedCardPosition)
            }
        })
        binding.cardsList.adapter = cardAdapter
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setNavigationOnClickListener {
                goBack()
            }
            setTitle(
                getString(co.uk.Nationwide.Mobile.R.string.choose_card_title),
            )
        }
    }

    private fun goBack() {
        viewModel.onBack()
    }

    /**
     * Only reports the screen view to the view model; it does not load or reload any cards.
     */
    private fun refreshCards() {
        viewModel.trackChooseCardView()
    }
}
