// Definitions are registered the way Koin's inline DSL does, which relies on its @PublishedApi internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import android.content.Context
import android.content.pm.PackageManager
import app.definition.BeanDefinition
import app.definition.InstanceKind as Kind
import app.definition.KoinDefinition
import app.instance.SingleInstanceFactory
import app.dsl.Module
import app.di.registry.ScopeRegistry

/**
 * Takes the Context whose application context backs both root-scope definitions below; being a
 * (Module) -> Unit, it can be passed wherever a module-configuring function is expected.
 */
class AndroidModule(
    private val context: Context,
) : (Module) -> Unit {
    /**
     * Delegates to configure, so the module can be applied either by invoking the object or by
     * calling configure directly.
     */
    override fun invoke(module: Module) {
        configure(module)
    }

    fun configure(module: Module) {
        run {
            // The factory keeps the constructor Context and returns its applicationContext when
            // resolved, so consumers get the application context even if a shorter-lived Context
            // was passed in.
            val factory = ApplicationContextFactory(context)
            // Arguments in order: root scope qualifier, primary type Context, no qualifier, the
            // factory, singleton kind and no secondary types.
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    Context::class,
                    null,
                    factory,
                    Kind.Singleton,
                    emptyList(),
                )
            val singleFactory = SingleInstanceFactory(beanDefinition)
            // The wrapper is indexed first, then queued with prepareForCreationAtStart only when
            // the module's _createdAtStart flag is set.
            module.indexPrimaryType(singleFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(singleFactory)
            }
            KoinDefinition(module, singleFactory)
        }
        run {
            // PackageManager comes from the same captured Context as the Context definition above,
            // so both definitions derive from one source.
            val factory = PackageManagerFactory(context)
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PackageManager::class,
                    null,
                    factory,
                    Kind.Singleton,
                    emptyList(),
                )
            val singleFactory = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(singleFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(singleFactory)
            }
            KoinDefinition(module, singleFactory)
        }
    }
}
