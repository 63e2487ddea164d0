/*
 * Shows a list of cards as tappable rows, each titled with the last four digits of its number, so
 * the user can pick one. Items may be either Card or RCACardDetails. onBindViewHolder pulls the
 * digits from whichever type it gets, hides rows that have none, and hands the digits to
 * CardViewHolder.bind. bind sets up the row's title, its accessibility text and its divider. A tap
 * reports the holder's adapter position through CardSelectionListener, so the caller maps that
 * index back to its own list.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardListItemBinding
import app.util2.removeWhitespace
import app.util3.lastFourDigits
import app.util3.spaceDigits
import co.uk.Nationwide.Mobile.R
import logging.Logger
import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.domain.security.models.RCACardDetails

class CardListAdapter(
    private val listener: CardSelectionListener
) : ListAdapter<Any, CardListAdapter.CardViewHolder>(CardListAdapter.CardViewHolder.CardDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = CardListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // For a Card, whitespace is stripped from the revealed digit string before the last four
        // digits are taken, so any grouping in the stored string does not change the result.
        // RCACardDetails uses its masked number as it is. A null from the Card path, or any other
        // item type, leaves this null.
        val lastFourDigits: String? = when (val item = getItem(position)) {
            is Card -> item.revealedDigitString?.removeWhitespace()?.lastFourDigits().also {
                if (it == null) Logger.log("Login card details did not have revealed digits, this card will not be rendered")
            }
            is RCACardDetails -> item.maskedCardNumber.lastFourDigits()
            else -> {
                Logger.log("Unexpected item type: [$item] passed to adapter, this card will not be rendered")
                null
            }
        }

        // When no digits were found, bind is skipped for this position and the row is hidden.
        holder.itemView.visibility = if (lastFourDigits != null) View.VISIBLE else View.GONE
        lastFourDigits?.let {
            // Only the final row gets true, which hides its divider. With 3 items, position 2
            // equals itemCount - 1 and passes true, while positions 0 and 1 pass false.
            holder.bind(it, position, position == itemCount - 1)
        }
    }

    interface CardSelectionListener {
        fun onCardSelected(selectedCardPosition: Int)
    }

    class CardViewHolder(
        private val binding: CardListItemBinding,
        private val listener: CardSelectionListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(cardNumber: String, position: Int, isLastOfAvailableCards: Boolean) = binding.apply {
            val tableRow = itemCardDetail!!

            tableRow.configure(
                title = "${root.context.getString(R.string.card_ending_text)} $cardNumber",
                endIcon = R.drawable.ic_chevron_right,
            ) {
                // Reports the holder's current adapter position.
                val currentPosition = this@CardViewHolder.adapterPosition
                // RecyclerView returns NO_POSITION while a holder is detached or its item is being
                // removed, so taps in that window are dropped instead of reporting a stale index.
                if (currentPosition != RecyclerView.NO_POSITION) listener.onCardSelected(currentPosition)
            }
            tableRow.installAccessibilityDelegate()

            // The spoken label uses the spaceDigits form of the same number, while the visible
            // title shows it unspaced.
            tableRow.title.contentDescription =
                "${root.context.getString(R.string.card_ending_text)} ${cardNumber.spaceDigits()}"

            divider.visibility = if (isLastOfAvailableCards) View.GONE else View.VISIBLE
        }

        /**
         * Items are matched with equals. Contents always compare the same, so an item that equals
         * its old entry is not rebound.
         */
        object CardDiffCallback : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = true
        }
    }
}
