/*
 * Single-method callback told of an auth status change and the consumers before and after.
 */
package callbacks

import app.consumer.ConsumerManager
import app.message.Consumer

fun interface StateChangeListener {
    fun onStateChanged(previousState: ConsumerManager.AuthStatus, newState: ConsumerManager.AuthStatus, oldConsumer: Consumer?, newConsumer: Consumer?)
}
