package money

import com.apollographql.apollo3.api.Optional

/**
 * An amount as the card-control GraphQL calls carry it (a decline threshold, a payment limit):
 * Apollo's Optional, present when the amount is set.
 */
typealias Amount<V> = Optional<V>

/** A set amount. */
fun <V> Optional.Companion.of(value: V): Optional<V> = Optional.present(value)

/** The amount, or null when it is absent. */
val <V> Optional<V>.value: V?
    get() = getOrNull()
