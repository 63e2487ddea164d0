package app.definition

import app.instance.b_2
import app.dsl.a_2

/**
 * Model for instance retrieval.
 *
 * @param R Target type.
 * @property module The DI module.
 * @property factory The DI instance factory.
 */
data class KoinDefinition<R>(
    val module: a_2,
    val factory: b_2<R>
)
