package callbacks

import app.message.Consumer2
import result.ErrorInfo

interface ConsumerRegistry {
    fun addConsumer(consumer: Consumer2)
    fun replaceConsumer(oldConsumer: Consumer2, newConsumer: Consumer2)
    /**
     * Takes a nullable ErrorInfo, so an error may be dispatched without details.
     */
    fun dispatchError(errorInfo: ErrorInfo?)
}
