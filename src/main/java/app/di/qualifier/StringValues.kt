/*
 * Factory function that wraps a name in a new StringValue.
 */
package app.di.qualifier

fun create(name: String): StringValue {
    return StringValue(name)
}
