/*
 * Holds a Waiter in a wrapper whose toString names the wrapped waiter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package channels

import kotlinx.coroutines.Waiter

internal class WaiterEB(
    @JvmField val waiter: Waiter
) {
    override fun toString(): String = "WaiterEB($waiter)"
}
