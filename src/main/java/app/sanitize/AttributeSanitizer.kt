package app.sanitize

import otlp.Attribute

/**
 * Interface to define a sanitizer over a jsonAttribute
 */
interface AttributeSanitizer {
    /**
     * This method will have to sanitize the passed attribute.
     * If the attribute is to be discarded after the sanitization, null has to be returned.
     *
     * @param jsonAttribute the attribute to sanitize
     * @return a valid jsonAttribute or null which in that case, the attribute won't be used
     */
    fun sanitize(jsonAttribute: Attribute): Attribute?
}
