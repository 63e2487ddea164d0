/*
 * Contract for adding or swapping message consumers and dispatching a possibly null error.
 */
package callbacks

import app.message.Consumer
import result.ErrorInfo

interface ConsumerRegistry {
    fun addConsumer(consumer: Consumer)
    fun replaceConsumer(oldConsumer: Consumer, newConsumer: Consumer)
    fun dispatchError(errorInfo: ErrorInfo?)
}
