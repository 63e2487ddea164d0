/*
 * Holds the FraudMessage lists for each combination of a subject and a contact channel as one
 * immutable value that other code reads by property name.
 */
package uk.co.zaldarix.mobile.bag.utility.models

/**
 * Apart from the single own list, fields follow a subject-prefix plus channel-suffix pattern, with
 * subjects friend, item, tradesPerson, housePurchase, bill, crypto and invest, and channels Email,
 * Phone, WhatsApp, SocialMedia, Post, Website and InPerson; friend alone adds friendAlredyHadThem.
 * For example, itemPost holds the messages for subject item over channel Post. No parameter has a
 * default, so every call to the constructor must supply all of them. Each list is nullable, so
 * readers must handle null, which stays distinct from an empty list in equals and copy.
 */
data class FraudMessages(
        val own: List<FraudMessage>?,

        val friendEmail: List<FraudMessage>?,
        val friendPhone: List<FraudMessage>?,
        val friendWhatsApp: List<FraudMessage>?,
        val friendSocialMedia: List<FraudMessage>?,
        val friendPost: List<FraudMessage>?,
        val friendWebsite: List<FraudMessage>?,
        val friendInPerson: List<FraudMessage>?,
        val friendAlredyHadThem: List<FraudMessage>?,

        val itemEmail: List<FraudMessage>?,
        val itemPhone: List<FraudMessage>?,
        val itemWhatsApp: List<FraudMessage>?,
        val itemSocialMedia: List<FraudMessage>?,
        val itemPost: List<FraudMessage>?,
        val itemWebsite: List<FraudMessage>?,
        val itemInPerson: List<FraudMessage>?,

        val tradesPersonEmail: List<FraudMessage>?,
        val tradesPersonPhone: List<FraudMessage>?,
        val tradesPersonWhatsApp: List<FraudMessage>?,
        val tradesPersonSocialMedia: List<FraudMessage>?,
        val tradesPersonPost: List<FraudMessage>?,
        val tradesPersonWebsite: List<FraudMessage>?,
        val tradesPersonInPerson: List<FraudMessage>?,

        val housePurchaseEmail: List<FraudMessage>?,
        val housePurchasePhone: List<FraudMessage>?,
        val housePurchaseWhatsApp: List<FraudMessage>?,
        val housePurchaseSocialMedia: List<FraudMessage>?,
        val housePurchasePost: List<FraudMessage>?,
        val housePurchaseWebsite: List<FraudMessage>?,
        val housePurchaseInPerson: List<FraudMessage>?,

        val billEmail: List<FraudMessage>?,
        val billPhone: List<FraudMessage>?,
        val billWhatsApp: List<FraudMessage>?,
        val billSocialMedia: List<FraudMessage>?,
        val billPost: List<FraudMessage>?,
        val billWebsite: List<FraudMessage>?,
        val billInPerson: List<FraudMessage>?,

        val cryptoEmail: List<FraudMessage>?,
        val cryptoPhone: List<FraudMessage>?,
        val cryptoWhatsApp: List<FraudMessage>?,
        val cryptoSocialMedia: List<FraudMessage>?,
        val cryptoPost: List<FraudMessage>?,
        val cryptoWebsite: List<FraudMessage>?,
        val cryptoInPerson: List<FraudMessage>?,

        val investEmail: List<FraudMessage>?,
        val investPhone: List<FraudMessage>?,
        val investWhatsApp: List<FraudMessage>?,
        val investSocialMedia: List<FraudMessage>?,
        val investPost: List<FraudMessage>?,
        val investWebsite: List<FraudMessage>?,
        val investInPerson: List<FraudMessage>?
)
