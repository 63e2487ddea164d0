/*
 * Exposes the current session metrics, which may be null.
 */
package app.agent

import metrics.SessionInformationMetrics

interface SessionProvider {
    val sessionData: SessionInformationMetrics?
}
