/*
 * Describes one card immutably; its numbers, dates and descriptive text may be null, while index,
 * enums and flags are always set.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.accounts.enums.CardFreezeStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType
import uk.co.zaldarix.mobile.bag.customer.enums.CardStatus

/**
 * Data class equality compares all fourteen fields, including both timestamps.
 */
data class CardModel(
    val cardIndex: Int,
    val maskedPAN: String?,
    val tokenisedPAN: String?,
    val accountNumber: String?,
    val expiryDate: LocalDateTime?,
    val customDescription: String?,
    val cardStatus: CardStatus,
    val cardOrderDate: LocalDateTime?,
    val accountType: String?,
    val investorType: InvestorType,
    val accountGroupType: String?,
    val nonActionableCard: Boolean,
    val freezeStatus: CardFreezeStatus,
    val supportsCardData: Boolean
)
