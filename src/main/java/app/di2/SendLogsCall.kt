/*
 * Validates the requested logs and picks a transaction id. It then builds an ML event payload
 * through the API core, uploads it to the configured log URL and passes the response back to the
 * core. Returns the transaction id so callers can match the submission.
 */
package app.di2

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import java.util.UUID

internal class SendLogsCall(
    private val logs: Collection<MMEConstants.Logs>?,
    private val transactionId: String?,
    private val owner: MobileEngine,
    private val extras: Map<String, String>,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val type: MMEConstants.MLEventType?
) {

    suspend operator fun invoke(): Map<String, String> {
        val declaredTypes = logs?.mapNotNull { LogType.fromLog(it) } ?: emptyList()
        val doMessageDigest = logs?.contains(MMEConstants.Logs.ANDROID_MESSAGE_DIGEST) ?: false
        // A non-empty selection is rejected only if no entry maps to a known type and no message
        // digest is requested; null or empty logs pass through.
        if (!doMessageDigest && declaredTypes.isEmpty() && !logs.isNullOrEmpty())
            throw InvalidParameterException("Selected logs are not in the server log config: $logs")
        // A null or empty id is replaced with a random UUID, so the returned map always carries an
        // id.
        val tid = transactionId?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        val url = owner.stateManager.getConfig().logURL
            ?: throw InvalidParameterException("No log URL provided during setup.")
        val payload =
            owner.apiCore.submitMlEvent(declaredTypes, doMessageDigest, extras, tid, disclosures, type)
        owner.apiCore.handlePayload(owner.network.upload(url, payload))
        return mapOf("transactionId" to tid)
    }
}
