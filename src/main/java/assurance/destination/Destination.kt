/*
 * Maps a session phase value onto one of five destinations, each tied to a fixed DestinationRoute.
 * create dispatches on the phase's subtype and delegates to createAuthorizing or
 * createDisconnected, which inspect the values the phase exposes to choose and fill in the
 * destination.
 */
package assurance.destination

import com.adobe.marketing.mobile.assurance.internal.a_2

/**
 * Represents the destinations derived from the current [a_2.b_2] session phase.
 *
 * Each destination carries its accompanying [DestinationRoute].
 */
sealed class Destination(val route: DestinationRoute) {
    data class PinDestination(val pinConnect: a_2.a_3.a_4) :
        Destination(DestinationRoute.PinConnect)

    data class QuickConnectDestination(val quickConnect: a_2.a_3.b_2) :
        Destination(DestinationRoute.QuickConnect)

    object IdleDestination : Destination(DestinationRoute.Idle)
    data class ErrorDestination(val disconnected: a_2.b_2.c_2) :
        Destination(DestinationRoute.Error)

    object NoDestination : Destination(DestinationRoute.None)

    companion object DestinationFactory {
        /**
         * Factory to create the correct [Destination] based on the current [sessionPhase].
         */
        fun create(sessionPhase: a_2.b_2): Destination {
            // The when has no else branch, so it compiles only while the three listed subtypes
            // cover every phase.
            return when (sessionPhase) {
                is a_2.b_2.c_2 -> createDisconnected(sessionPhase)
                is a_2.b_2.a_3 -> createAuthorizing(sessionPhase)
                a_2.b_2.b_3 -> IdleDestination
            }
        }

        fun createAuthorizing(authorizing: a_2.b_2.a_3): Destination {
            return when (authorizing.a()) {
                is a_2.a_3.a_4 -> {
                    val pinConnect = authorizing.a() as a_2.a_3.a_4
                    // Builds a new instance from the b() and a() results, in that order, instead
                    // of passing the original through.
                    PinDestination(a_2.a_3.a_4(pinConnect.b(), pinConnect.a()))
                }
                is a_2.a_3.b_2 -> {
                    val quickConnect = authorizing.a() as a_2.a_3.b_2
                    QuickConnectDestination(a_2.a_3.b_2(quickConnect.a()))
                }
            }
        }

        fun createDisconnected(disconnected: a_2.b_2.c_2): Destination {
            return when {
                // b() is checked first, so a true result gives IdleDestination even when a() is
                // non-null. With b() false and a() null, the result is NoDestination.
                disconnected.b() -> IdleDestination

                disconnected.a() != null -> ErrorDestination(disconnected)

                else -> NoDestination
            }
        }
    }
}
