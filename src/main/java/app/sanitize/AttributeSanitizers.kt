package app.sanitize

import otlp.Attribute

/**
 * Extension method to apply a collection of attribute sanitizers
 *
 * @param sanitizers the collection of sanitizers
 * @return
 * - the sanitized Attribute if everything goes right
 * - null if no attribute has to be used
 */
fun Attribute.applySanitizers(sanitizers: Array<AttributeSanitizer>): Attribute? {
    var sanitizedAttribute: Attribute? = this

    // Sanitizers run in array order, each on the previous result; the first null ends the chain
    // with null. An empty array returns the receiver unchanged.
    for (sanitizer in sanitizers) sanitizedAttribute = sanitizedAttribute?.let { sanitizer.sanitize(it) }
        ?: return null

    return sanitizedAttribute
}
