package uk.co.zaldarix.mobile.ui.accounts.manageCards

import analytics2.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.binding2.ManageCardsBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import app.util3.PhoneDialer
import app.util3.getLastFourDigits
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.ui.accounts.manageCards.ManageCardsViewModel.UiState

/**
 * The manage cards screen: a pager of the customer's cards (one ManageCardFragment a page) and,
 * for the card on show, its freeze switch and the actions that ManageCardsViewModel offers.
 */
class ManageCardsFragment : HiltManageCardsFragment(R.layout.manage_cards) {

    private val binding by ViewBindingDelegate(ManageCardsBinding::class.java, this)

    private val viewModel: ManageCardsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.toolbar)
        registerViewModel(viewModel)

        val adapter = CardPagerAdapter(childFragmentManager, viewLifecycleOwner)
        binding.viewPagerManageCards.adapter = adapter
        binding.viewPagerManageCards.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.currentIndex = position
                viewModel.currentCard()?.let { bindCardActions(it) }
            }
        })

        // Only a tap on the switch asks for a change; setting it from a state does not.
        binding.switchFreeze.setOnCheckedChangeListener { button, isChecked ->
            if (button.isPressed) viewModel.toggleFreezeCard(viewModel.currentIndex, isChecked)
        }
        onCurrentCard(binding.rowContactless) { viewModel.navigateToContactlessSettings(it.cardIndex) }
        onCurrentCard(binding.rowGambling) { viewModel.navigateToGamblingSettings(it.cardIndex) }
        onCurrentCard(binding.rowLostStolen) { viewModel.navigateToReportLostOrStolen(it.cardIndex) }
        onCurrentCard(binding.rowAddToGoogleWallet) { viewModel.addCardToGoogleWallet(it) }
        onCurrentCard(binding.viewPinQuickAction) { viewModel.navigateToViewDebitCardPin(it.cardIndex) }
        onCurrentCard(binding.cardDetailsQuickAction) { viewModel.navigateToViewDebitCardDetails(it.cardIndex) }
        binding.noCardsLayout.actionButton.setOnClickListener { viewModel.openProductsOrWebsite() }
        binding.manageCardsContactLayout.currentAccountsRow.setOnClickListener {
            createContactDialog(requireContext(), analyticsHelper, Companion.Type.CurrentAccounts).show()
        }
        binding.manageCardsContactLayout.creditCardsRow.setOnClickListener {
            createContactDialog(requireContext(), analyticsHelper, Companion.Type.CreditCards).show()
        }

        collectInFragment(viewModel.uiStateFlow) { state -> render(state, adapter) }
    }

    private fun onCurrentCard(row: View, action: (CardModel) -> Unit) =
        row.setOnClickListener { viewModel.currentCard()?.let(action) }

    private fun render(state: UiState, adapter: CardPagerAdapter) {
        binding.statefulLayout.setLoadingState(state is UiState.LoadingState)
        when (state) {
            is UiState.LoadingState -> Unit
            is UiState.Success -> showCards(state.cards, adapter)
            is UiState.PartialSuccess -> showCards(state.cards, adapter)
            is UiState.PagedCardContent -> bindCardActions(state.card)
            is UiState.NoCardsState -> {
                binding.pagedContent.isVisible = false
                binding.noCardsLayout.root.isVisible = true
            }
            is UiState.UpdateCardFreezeStatus -> {
                adapter.setCards(state.cards)
                adapter.notifyItemChanged(viewModel.currentIndex)
                bindCardActions(state.card)
            }
            is UiState.AddToGoogleWalletSuccess -> bindCardActions(state.card)
            is UiState.ResetFreezeToggle -> viewModel.currentCard()?.let { bindCardActions(it) }
            is UiState.UnfreezeFailedState -> {
                showCodeDialog("M011")
                viewModel.resetFreezeToggle()
            }
            is UiState.NoInternetConnectionError -> showCodeDialog(state.code)
            is UiState.Error -> showCodeDialog(state.code)
        }
    }

    private fun showCards(cards: List<CardModel>, adapter: CardPagerAdapter) {
        binding.noCardsLayout.root.isVisible = false
        binding.pagedContent.isVisible = true
        adapter.setCards(cards)
        adapter.notifyDataSetChanged()
        binding.viewPagerManageCards.setCurrentItem(viewModel.currentIndex, false)
        viewModel.currentCard()?.let { bindCardActions(it) }
    }

    /** Shows the actions that apply to the card on show, as the feature flags allow them. */
    private fun bindCardActions(card: CardModel) {
        val isDebitCard = card.accountGroupType == "CurrentAccount"
        binding.switchFreeze.isChecked = card.freezeStatus == CardFreezeStatus.Frozen
        binding.rowContactless.isVisible = isDebitCard && viewModel.isContactlessControlEnabled()
        binding.rowGambling.isVisible = isDebitCard
        val walletAllowed = viewModel.isGooglePayEnabled() && (isDebitCard || viewModel.isGooglePayCcEnabled())
        val inWallet = card.getLastFourDigits()?.let { viewModel.isCardSuffixAdded(it) } == true
        binding.rowAddToGoogleWallet.isVisible = walletAllowed && !inWallet
        binding.rowAddedToGoogleWallet.isVisible = walletAllowed && inWallet
        binding.viewPinQuickAction.isVisible = isDebitCard && viewModel.isViewDebitCardPinEnabled()
        binding.cardDetailsQuickAction.isVisible =
            isDebitCard && card.supportsCardData && viewModel.isViewDebitCardDetailsEnabled()
    }

    companion object {
        /** The card types that have their own contact number. */
        enum class Type(val titleRes: Int, val numberRes: Int) {
            CurrentAccounts(R.string.manage_cards_contact_current_accounts, R.string.manage_cards_contact_current_accounts_number),
            CreditCards(R.string.manage_cards_contact_credit_cards, R.string.manage_cards_contact_credit_cards_number),
        }

        /** A dialog that offers to call the number for [type]'s cards. */
        fun createContactDialog(context: Context, analyticsHelper: AnalyticsTracker, type: Type): AlertDialog {
            val number = context.getString(type.numberRes)
            return MaterialAlertDialogBuilder(context)
                .setTitle(type.titleRes)
                .setMessage(number)
                .setPositiveButton(R.string.call_us) { _, _ -> PhoneDialer.callNumber(context, number, analyticsHelper) }
                .setNegativeButton(R.string.cancel, null)
                .create()
        }
    }
}
