// Definitions are registered the way Koin's inline DSL does, which relies on its @PublishedApi internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import app.model.PayloadSender
import app.definition.BeanDefinition
import app.definition.InstanceKind as Kind
import app.definition.KoinDefinition
import app.instance.SingleInstanceFactory
import app.dsl.Module
import app.registry.applyOptions as onOptions
import app.di.registry.ScopeRegistry

/**
 * Registers six root-scope singleton definitions, each with its own factory: MME, MMEController,
 * DeviceIdentityHolder, PayloadSender, BarcodeController and BarcodeController.DefaultState.
 */
object MmeModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        configure(module)
    }

    /**
     * Each run block repeats the same steps: build a BeanDefinition, wrap it in
     * SingleInstanceFactory, index it, queue it for eager creation when _createdAtStart is set,
     * then wrap it in KoinDefinition. Because run keeps factory and beanDefinition local, every
     * block can reuse those names.
     */
    fun configure(module: Module) {
        run {
            val factory = MMEFactory
            // The primary type is the MME class itself with a null qualifier, so it is looked up
            // by type alone in the root scope.
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    com.belnevio.MME::class,
                    null,
                    factory,
                    Kind.Singleton,
                    emptyList(),
                )
            // The SingleInstanceFactory wrapper, not the BeanDefinition, is what gets indexed in
            // the module and, when the flag is set, prepared for creation at start.
            val singleFactory = SingleInstanceFactory(beanDefinition)
            module.indexPrimaryType(singleFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(singleFactory)
            }
            KoinDefinition(module, singleFactory)
        }
        run {
            val factory = ControllerFactory
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    com.belnevio.MMEController::class,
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
        run {
            // DeviceIdentityHolder is named by its fully qualified app.model path instead of an
            // import; like the other definitions here, it declares no secondary types.
            val factory = WrapperFactory()
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    app.model.DeviceIdentityHolder::class,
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
        run {
            // SingleOfRegistrar is the only option block in this module that is applied with a
            // non-null value, in the same pattern KeystoreCryptoModule uses for
            // KeystoreCryptoBinding.
            val definition = SingleOfRegistrar
            val factory = ProviderFactory()
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    PayloadSender::class,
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
            val koinDefinition = KoinDefinition(module, singleFactory)
            // applyOptions receives the KoinDefinition wrapper, so SingleOfRegistrar acts on a
            // definition that has already been indexed and possibly queued for creation at start.
            koinDefinition.onOptions(definition)
        }
        run {
            // BarcodeController and its nested DefaultState are registered as separate singletons
            // with separate factories, so each is resolved by its own type.
            val factory = ServiceFactory()
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    BarcodeController::class,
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
            val koinDefinition = KoinDefinition(module, singleFactory)
            val options = null
            koinDefinition.onOptions(options)
        }
        run {
            val factory = HolderFactory()
            val beanDefinition =
                BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    BarcodeController.DefaultState::class,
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
            val koinDefinition = KoinDefinition(module, singleFactory)
            val options = null
            koinDefinition.onOptions(options)
        }
    }
}
