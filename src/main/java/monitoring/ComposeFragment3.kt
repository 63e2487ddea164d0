package monitoring

import p4.q_2

/**
 * A monitoring user action opened by a view model: events are reported into it until it is left.
 */
class ComposeFragment3(private val action: q_2) {

    fun reportEvent(message: String) {
        action.e(message)
    }

    fun leave() {
        action.c()
    }
}
