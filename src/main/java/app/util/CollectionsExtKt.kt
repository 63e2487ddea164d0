package app.util

// Joins the elements, wrapping each one in double quotes.
fun <T> Collection<T>.joinQuoted(delimiter: CharSequence) =
        joinToString(separator = delimiter) { "\"$it\"" }
