/*
 * Finds a card in the cached login-with-guid response whose encrypted number matches exactly.
 */
package app.security.hybrid

import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

/** Return the card details associated with the encrypted card number */
class CardFinder @Inject constructor(private val securityRepository: SecurityRepository) {
    /**
     * Null input, a missing step in the chain, or no match gives null; the first match wins.
     */
    fun findCardByEncryptedNumber(encryptedCardNumber: String?): Card? = encryptedCardNumber?.let { securityRepository.getLoginWithGuid()?.rcaFactorDetails?.cards?.find { card -> card.encryptedCardNo == encryptedCardNumber } }
}
