/*
 * Defines MessageException, an Exception subclass that carries only a message.
 */
package app.errors3

class MessageException(msg: String) : Exception(msg)
