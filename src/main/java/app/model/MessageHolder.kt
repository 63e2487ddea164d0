/*
 * Wraps a text message as a collect result that prints as that message.
 */
package app.model

import app.di2.CollectResult

class MessageHolder(val message: String) : CollectResult {
    override fun toString(): String = message
}
