package uk.co.zaldarix.mobile.domain.payments

/**
 * The kind of payment a journey makes. It travels between the payment screens as a navigation
 * argument (an enum, so the Bundle holds it as Serializable) and picks the API calls, limits and
 * titles along the way.
 */
enum class PaymentJourney {
    /** A transfer between the customer's own accounts. */
    NationwideAccount,

    /** A payment to a nominated or switched-out account, when a linked account exists. */
    NominatedAccount,

    /** A payment to a payee the customer has saved. */
    PayExistingPayee,

    /** A payment to a payee being added in this journey. */
    PayNewPayee,

    /** A payment towards one of the customer's credit cards. */
    CreditCardPayment;

    /** The journey's number as the gateway's payeeType field takes it (its place in this list). */
    fun code(): Int = ordinal
}
