/*
 * Declares one predicate, accept, deciding whether an otlp Attribute passes.
 */
package app.sanitize

import otlp.Attribute

interface AttributeFilter {
    fun accept(attribute: Attribute): Boolean
}
