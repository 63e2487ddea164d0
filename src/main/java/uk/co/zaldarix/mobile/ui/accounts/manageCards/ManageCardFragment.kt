/*
 * Shows one card as a pager page: its image, dimming and status icons, and a spoken description.
 * newInstance passes only the card's index, as the "cardIndex" argument. onViewCreated asks the
 * view model to load the card, then collects its state and binds the card on each Success that
 * carries one. bindCard sets the visuals and always ends by setting the root's content description
 * from buildContentDescription. That description joins the card type, the spaced last digits, the
 * expiry and any status badge.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.util3.getCardIconResFor
import app.util3.getLastFourDigits
import co.uk.Nationwide.Mobile.R
import app.binding2.CardBinding
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus
import app.util2.DateFormatter
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment

class ManageCardFragment :
    HiltManageCardFragment(R.layout.fragment_manage_card) {
    private val binding: CardBinding by ViewBindingDelegate(CardBinding::class.java, this)

    private val viewModel: ManageCardViewModel by viewModels()

    companion object {
        fun newInstance(selectedCard: CardModel): ManageCardFragment {
            val frag = ManageCardFragment()

            val args = Bundle()
            args.putInt("cardIndex", selectedCard.cardIndex)
            frag.arguments = args
            return frag
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts before collection begins. Other view states, and a Success with a null
        // card, leave the view unchanged.
        viewModel.loadCard()

        collectInFragment(viewModel.state) { state ->
            when (state) {
                is ManageCardViewModel.ViewState.Success -> {
                    state.card?.let {
                        bindCard(it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Passing isUpdated fades the container from half to full opacity over 300 ms, but only for
     * cards that are not partial failures.
     */
    fun bindCard(
        card: CardModel,
        isUpdated: Boolean = false,
    ) {
        // A card that could not be loaded is shown as a placeholder with a warning icon
        if (card.customDescription == "PARTIAL_FAILURE") {
            binding.cardImage.setImageResource(R.drawable.ic_card_missing)
            binding.cardImage.alpha = 0.3f
            binding.iconFreeze.visibility = View.GONE
            binding.iconStopped.visibility = View.GONE
            binding.iconWarning.visibility = View.VISIBLE
        } else {
            binding.cardImage.setImageResource(getCardIconResFor(card))
            binding.iconWarning.visibility = View.GONE
            binding.iconStopped.visibility = View.GONE
            // Frozen dims only Normal cards. Lost and Stolen cards are dimmed and get the stopped
            // icon instead. Any other status leaves the alpha and the freeze icon as earlier binds
            // left them.
            when (card.cardStatus) {
                CardStatus.Normal -> {
                    if (card.freezeStatus == CardFreezeStatus.Frozen) {
                        binding.cardImage.alpha = 0.3f
                        binding.iconFreeze.visibility = View.VISIBLE
                    } else {
                        binding.cardImage.alpha = 1f
                        binding.iconFreeze.visibility = View.GONE
                    }
                }
                CardStatus.Lost, CardStatus.Stolen -> {
                    binding.cardImage.alpha = 0.3f
                    binding.iconStopped.visibility = View.VISIBLE
                }
                else -> {}
            }
            if (isUpdated) {
                val animator = ObjectAnimator.ofFloat(binding.container, "alpha", 0.5f, 1f)
                animator.duration = 300
                animator.start()
            }
        }
        binding.root.contentDescription = buildContentDescription(card)
    }

    private fun buildContentDescription(card: CardModel): String {
        var cardType = ""
        // Only CurrentAccount and CreditCard produce a card type; any other group leaves it empty.
        if (card.accountGroupType == "CurrentAccount") {
            cardType = getString(R.string.manage_cards_card_type_debit_card, card.customDescription)
        } else if (card.accountGroupType == "CreditCard") {
            cardType = card.customDescription.orEmpty()
        }
        // Each of the last four digits is followed by a space, so 1234 becomes "1 2 3 4 ". With no
        // digits the value is empty.
        val cardNumber: Any = card.getLastFourDigits()?.map { "$it " }?.joinToString("") ?: ""

        val status = when (card.cardStatus) {
            CardStatus.Normal ->
                if (card.freezeStatus == CardFreezeStatus.Frozen) {
                    getString(R.string.manage_cards_badge_frozen_title)
                } else {
                    ""
                }

            CardStatus.Lost, CardStatus.Stolen -> getString(R.string.manage_cards_badge_stopped_title)
            else -> ""
        }

        var contentDescription =
            getString(
                R.string.manage_cards_card_content_description,
                cardType,
                cardNumber,
                DateFormatter.formatMonthYear(card.expiryDate),
            )
        // A status is appended only when one applies; for example, a frozen Normal card ends with
        // a comma and the frozen badge title.
        if (status.isNotEmpty()) {
            contentDescription = contentDescription + ", $status"
        }
        return contentDescription
    }
}
