/*
 * Base for factories that build instances from a bean definition. resolve logs the request, then
 * calls the definition's lambda with the context's scope and parameters. Any failure is logged and
 * rethrown as a WrappedException. Subclasses use createInstance to decide how resolve is reused,
 * and equality and hashing depend only on the bean definition.
 */
package app.instance

import app.clock.ClockUtils
import app.definition.BeanDefinition
import app.di.definition.createEmpty
import app.errors3.WrappedException
import app.logging.LoggingLevel

abstract class InstanceFactory<T>(val beanDefinition: BeanDefinition<T>) {

    abstract fun createInstance(context: InstanceContext): T

    /*
    Resolve parameters + instance from given parameters
     */
    open fun resolve(context: InstanceContext) : T{
        val logger = context.logger
        val debugMessage = "| (+) '$beanDefinition'"
        if (logger.isEnabled(LoggingLevel.DEBUG)) {
            logger.log(LoggingLevel.DEBUG, debugMessage)
        }
        try {
            // A null parameter holder is replaced by one from createEmpty, so the definition gets
            // a non-null value here.
            val params = context.parameters ?: createEmpty()
            return beanDefinition.definition.invoke(context.scope, params)
        } catch (e: Exception) {
            val errorDescription = ClockUtils.describeError(e)
            val errorLogger = context.logger
            val errorMessage = "* Instance creation error : could not create instance for '$beanDefinition': $errorDescription"
            if (errorLogger.isEnabled(LoggingLevel.ERROR)) {
                errorLogger.log(LoggingLevel.ERROR, errorMessage)
            }
            // The original exception is kept as the cause once the error has been logged.
            throw WrappedException("Could not create instance for '$beanDefinition'", e)
        }
    }

    override fun equals(other: Any?): Boolean {
        val factory = other as? InstanceFactory<*>
        return beanDefinition == factory?.beanDefinition
    }

    override fun hashCode(): Int {
        return beanDefinition.hashCode()
    }

    companion object

}
