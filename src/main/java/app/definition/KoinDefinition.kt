package app.definition

import app.instance.InstanceFactory
import app.dsl.Module

/**
 * Model for instance retrieval.
 *
 * @param R Target type.
 * @property module The DI module.
 * @property factory The DI instance factory.
 */
data class KoinDefinition<R>(
    val module: Module,
    val factory: InstanceFactory<R>
)
