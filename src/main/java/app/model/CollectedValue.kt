/*
 * Wraps a collected value as a CollectResult; toString shows its runtime class and value.
 */
package app.model

import app.di2.CollectResult

class CollectedValue(val value: Any?) : CollectResult {
    override fun toString(): String {
        return "Collected value of type ${value?.let { it::class.qualifiedName }}: $value"
    }
}
