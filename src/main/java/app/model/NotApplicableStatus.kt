/*
 * A single shared collect result that always prints as "Not Applicable".
 */
package app.model

import app.di2.CollectResult

object NotApplicableStatus : CollectResult {
    override fun toString(): String = "Not Applicable"
}
