/*
 * Checks and prepares inputs for an event submission, then returns the bytes from
 * apiCore.submitMlEvent; custom-log params are checked first, then the log selection, then a
 * transaction id is chosen.
 */
package app.di2

import com.belnevio.InvalidParameterException
import com.belnevio.MMEConstants
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

class SendEventLambda(
    private val customLog: Boolean,
    private val customLogParams: Map<String, String>?,
    private val logs: Collection<MMEConstants.Logs>?,
    private val rawTransactionId: String?,
    private val payloadApi: MobileEngine.PayloadApi,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType?
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        // With customLog off, null or empty customLogParams are allowed and forwarded unchanged.
        if (customLog && (customLogParams == null || customLogParams.isEmpty())) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        }

        // Logs for which fromLog returns null are dropped silently; a null logs yields an empty
        // list.
        val logTypes: List<LogType> = logs?.mapNotNull { log ->
            LogType.Companion.fromLog(log)
        } ?: emptyList()

        // A null logs gives false here, since null == true is false.
        val attestation = logs?.contains(MMEConstants.Logs.ANDROID_MESSAGE_DIGEST) == true

        if (logTypes.isEmpty() && !attestation) {
            // Throws only if logs were requested but none mapped and the digest was absent; one
            // unmapped entry fails, while null or empty logs proceed.
            if (!logs.isNullOrEmpty()) {
                throw InvalidParameterException("Selected logs are not in the server log config: $logs")
            }
        }

        // Without a caller-supplied id, a random one is generated
        val transactionId = if (rawTransactionId.isNullOrEmpty()) {
            // An empty id string is treated the same as null.
            UUID.randomUUID().toString()
        } else {
            rawTransactionId
        }

        return payloadApi.apiCore.submitMlEvent(
            logTypes,
            attestation,
            customLogParams,
            transactionId,
            disclosures,
            eventType
        )
    }
}
