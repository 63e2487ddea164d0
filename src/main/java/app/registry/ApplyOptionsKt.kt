/*
 * Applies an optional configuration lambda to a definition's bean and re-registers its factory
 * where the lambda changed registration details. Null options return the definition untouched.
 */
package app.registry

import app.definition.BeanDefinition
import app.definition.KoinDefinition
import app.instance.SingleInstanceFactory

internal fun <T> KoinDefinition<T>.applyOptions(options: (BeanDefinition<T>.() -> Unit)?): KoinDefinition<T> {
    options?.let {
        val beanDefinition = factory.beanDefinition
        // Captured before the lambda runs, so that a changed qualifier can be detected.
        val originalQualifier = beanDefinition.qualifier

        it.invoke(beanDefinition)

        if (beanDefinition.qualifier != originalQualifier) {
            module.saveFactory(factory)
        }

        if (beanDefinition.secondaryTypes.isNotEmpty()) {
            module.saveFactoryForAllTypes(factory)
        }

        if (beanDefinition.isSingleton && factory is SingleInstanceFactory<*>) {
            module.addEagerInstance(factory)
        }
    }

    return this
}
