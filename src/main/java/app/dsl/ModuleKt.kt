/*
 * Helpers for modules: flatten turns a list of modules and their includes into one set, and
 * throwDuplicateDefinition raises a StateException that names the definition and its key.
 */
package app.dsl

import app.errors3.StateException
import app.instance.InstanceFactory

@Suppress("UNUSED")
fun flatten(
    modules: List<Module>,
    newModules: Set<Module> = emptySet()
): Set<Module> {

    var queue = modules
    var flattened = newModules
    while (queue.isNotEmpty()) {
        val head = queue.firstOrNull()
            ?: error("Flatten - No head element in list")

        queue = queue.subList(1, queue.size)
        if (head.includedModules.isEmpty()) {
            flattened = flattened + head

        } else {
            // Depth-first order: for example, [A, D] where A includes B is visited as A, B, D, and
            // the set drops repeats.
            queue = head.includedModules + queue
            flattened = flattened + head
        }
    }

    return flattened
}

@PublishedApi
internal fun throwDuplicateDefinition(factory: InstanceFactory<*>, mapping: String): Nothing {
    throw StateException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
