/*
 * Stateless singleton CollectResult marking the no-provider outcome.
 */
package app.model

import app.di2.CollectResult

object NoProvider : CollectResult {
    override fun toString(): String {
        return "No Provider"
    }
}
