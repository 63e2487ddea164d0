/*
 * Helpers that always throw MessageException; their Nothing return type lets callers use them as
 * expressions.
 */
package app.util.error

fun throwError(message: String): Nothing {
    throw MessageException(message)
}

fun throwUnsupportedType(any: Any?): Nothing {
    // A null argument yields the text "Type of null is not supported".
    throw MessageException("Type of ${any?.let { it::class.java }} is not supported")
}
