package app.security.hybrid

import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

/** Cards from the login with guid response, ordered by their last four revealed digits */
class CardListProvider @Inject constructor(private val securityRepository: SecurityRepository) {
    /**
     * An empty card list returns null, the same as missing data. Sorting compares the last four
     * revealed digits as strings, and null sorts first.
     */
    fun getCards(): List<Card>? =
        securityRepository.getLoginWithGuid()
            ?.rcaFactorDetails
            ?.cards
            ?.takeIf { it.any() }
            ?.sortedWith(CardLastFourComparator())

    /** getCards, as the card reader chapter and the choose-card screen call it. */
    operator fun invoke(): List<Card>? = getCards()

    fun getCardList(): List<Card>? = getCards()

    private class CardLastFourComparator: Comparator<Card> {
        override fun compare(a: Card, b: Card) =
            compareValues(a.revealedDigitString?.takeLast(4), b.revealedDigitString?.takeLast(4))
    }
}
