package app.definition

import app.di.definition.DefinitionParameters
import app.di.qualifier.ValueHolder
import app.scope.Scope
import kotlin.reflect.KClass

/**
 * A definition: its type and qualifiers, which Module keys it by, and the function that creates
 * its instance in a scope.
 */
class BeanDefinition<T> internal constructor(
    val scope: ValueHolder,
    val type: KClass<*>,
    var qualifier: ValueHolder? = null,
    val definition: Scope.(DefinitionParameters) -> T,
    internal val kind: InstanceKind,
    var secondaryTypes: List<KClass<*>> = listOf()
) {
    /**
     * Whether the container creates this single when it starts: applyOptions queues the single's
     * factory then. False unless the definition's options set it.
     */
    var isSingleton: Boolean = false

    override fun toString(): String = "[$kind:${type.java.name}${qualifier?.let { ",qualifier:$it" } ?: ""}]"
}
