/*
 * Defines WrappedException, which keeps the given exception as its cause.
 */
package app.errors3

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
