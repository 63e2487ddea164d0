/*
 * Common shape for qualifier values exposed as a single string.
 */
package app.di.qualifier

interface ValueHolder {
    val value: String
}
