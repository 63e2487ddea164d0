/*
 * Feeds a ViewPager2 with one ManageCardFragment per card. setCards swaps the held list, and both
 * the page count and each page's fragment are read from that list.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import uk.co.zaldarix.mobile.bag.accounts.models.CardModel

class CardPagerAdapter(
    fragmentManager: FragmentManager,
    viewLifecycleOwner: LifecycleOwner,
) : FragmentStateAdapter(fragmentManager, viewLifecycleOwner.lifecycle) {
    private var cards: List<CardModel> = emptyList()

    /**
     * Update the list of cards.
     */
    fun setCards(newList: List<CardModel>) {
        cards = newList
    }

    /**
     * Only the card's index reaches the fragment, through newInstance.
     */
    override fun createFragment(position: Int): Fragment = ManageCardFragment.newInstance(cards[position])

    override fun getItemCount() = cards.size
}
