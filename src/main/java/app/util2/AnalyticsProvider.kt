/*
 * Anything that can hand out an Analytics instance to its callers.
 */
package app.util2

interface AnalyticsProvider {
    val analytics: Analytics
}
