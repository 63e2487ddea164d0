/*
 * Supplies root-detection results as a one-element JSON array. There are two identifiers: one
 * plain and one with exported logs. resolve maps each identifier to buildReport's flag and returns
 * null for any other identifier.
 */
package app.di2

import app.model.DataIdentifier
import app.model.IdSource
import app.model.ModuleRegistry
import app.model.RootDetection
import com.belnevio.sse.models.RootModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.encodeToJsonElement

internal class RootStatusProvider(
    private val json: Json,
    private val rootDetection: RootDetection
) : IdSource {

    override val ids: List<DataIdentifier<JsonArray>> =
        listOf(CertificateExtractor2.Identifiers.rootStatus(), CertificateExtractor2.Identifiers.rootStatusExported())

    override suspend fun resolve(identifier: DataIdentifier<*>): JsonArray? {
        val keys = CertificateExtractor2.Identifiers
        return when (identifier) {
            keys.rootStatus() -> buildReport(false)
            keys.rootStatusExported() -> buildReport(true)
            else -> null
        }
    }

    suspend fun buildReport(exportLogs: Boolean): JsonArray {
        val model = try {
            val log = rootDetection.detectRoot(exportLogs)
            val base = RootModel(
                log.rootStatus, log.rootReasonCode, log.sdkVersion,
                log.rootVersion, log.sigFileVersion, log.rootList
            )
            // When ModuleRegistry reports disabled, the list of root findings is cleared and the
            // status fields are kept.
            if (!ModuleRegistry.isEnabled())
                base.copy(rootList = emptyList())
            else base
        } catch (t: Throwable) {
            ErrorReporter2.reportError(t)
            RootModel(
                "COMPROMISED",
                "DECRYPTION_FAILURE",
                rootDetection.version(),
                rootDetection.version(),
                rootDetection.sigFileVersion(),
                null
            )
        }
        val element = json.encodeToJsonElement(model)
        // Even a single model is wrapped in an array.
        return JsonArray(listOf(element))
    }
}
