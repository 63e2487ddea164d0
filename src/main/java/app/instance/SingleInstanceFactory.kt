/*
 * Caches one instance per factory. createInstance holds a lock on the factory while it fills the
 * cache through resolve on first use, and later calls to either method return the cached value.
 * resolve called on its own does not store what it builds.
 */
package app.instance

import app.clock.ClockUtils
import app.definition.BeanDefinition

class SingleInstanceFactory<T>(beanDefinition: BeanDefinition<T>): InstanceFactory<T>(beanDefinition) {

    private var instance: T? = null

    override fun resolve(context: InstanceContext): T {
        return if (instance != null) requireInstance() else super.resolve(context)
    }

    override fun createInstance(context: InstanceContext): T {
        ClockUtils.runSynchronized(this) {
            if (!hasInstance(context)) {
                instance = resolve(context)
            }
        }
        return requireInstance()
    }

    fun requireInstance(): T {
        return instance ?: throw IllegalStateException("Single instance created couldn't return value")
    }

    fun hasInstance(context: InstanceContext): Boolean = instance != null

}
