/*
 * Captures every argument of an event log submission. When invoked, it forwards them unchanged to
 * the engine's submitLogs.
 */
package app.di2

import com.belnevio.MMEConstants

internal class SendEventLogs(
    private val owner: MobileEngine,
    private val logs: List<MMEConstants.Logs>,
    private val extras: Map<String, String>,
    private val transactionId: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val type: MMEConstants.MLEventType
) {
    suspend operator fun invoke() = owner.submitLogs(logs, extras, transactionId, disclosures, type)
}
