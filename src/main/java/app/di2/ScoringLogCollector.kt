/*
 * Builds the ML scoring payload. After the entitlement check and the disclosure submission, it may
 * start the app-object fetch in parallel. It reads the GSF and advertising ids, plus the DRM id
 * when the GDIS entitlement is held, and generates the requested logs. The objects are added in
 * this order: AFA token, custom event, logs event, GDIS request, app object. Metadata naming the
 * collected and disabled logs goes with them to buildPayload.
 */
package app.di2

import app.model.ApplicationObjectFactory
import app.di2.LocationSources.DeviceIds
import app.model.DataIdentifier
import app.model.FeatureFlag
import com.belnevio.MMEConstants
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.IApplicationObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ScoringLogCollector(
    private val apiRepository: ApiRepository,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?,
    private val eventType: MMEConstants.MLEventType?,
    private val gdisEnabled: Boolean,
    private val items: List<LogType>,
    private val extra: Map<String, String>?,
    private val sessionText: String?
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        apiRepository.stateManager.checkEntitlements(
            entitlementsSet = listOf(FeatureFlag.INMOBILE, FeatureFlag.INAUTHENTICATE),
        )
        apiRepository.stateManager.submitDisclosures(disclosures)

        // fetch Application Object
        val appObjectDeferred = if (gdisEnabled
            || (apiRepository.logCollectionService.isLogEnabled("android_message_digest"))
        ) {
            scope.async { ApplicationObjectFetcher(apiRepository).invoke(this) }
        } else null

        val gdisRequired = apiRepository.stateManager.hasEntitlement(FeatureFlag.GDIS)

        val dataIdentifierList = mutableListOf<DataIdentifier<*>>()
        dataIdentifierList.add(DeviceIds.idGsf)
        dataIdentifierList.add(DeviceIds.idAdvertising)
        if (gdisRequired) {
            dataIdentifierList.add(DeviceIds.idDrm)
        }
        val dataSet = apiRepository.dataManager.fetchValues(dataIdentifierList)

        val eventsList = mutableListOf<IApplicationObject>()
        dataSet.getResult(DeviceIds.idGsf)?.let {
            eventsList.add(apiRepository.requestFactory.afaToken(it))
        }
        val logs = apiRepository.logCollectionService.generateLogs(items.map { it.logName })
        extra?.let { eventsList.add(ApplicationObjectFactory.customEventWithDefaults(apiRepository.requestFactory, it)) }
        // The time taken is converted from milliseconds to seconds; for example, 2500 ms becomes
        // 2.5.
        eventsList.add(
            apiRepository.requestFactory.logsEvent(
                "Android-MME-FULL-2024.2.2",
                logs.logsByName,
                sessionText,
                dataSet.getResult(DeviceIds.idAdvertising),
                logs.timestamp,
                logs.timeTakenMs / 1000.0F,
                null
            )
        )

        if (gdisRequired) {
            eventsList.add(apiRepository.requestFactory.gdisRequest(dataSet.getResult(DeviceIds.idDrm)))
        }

        // "android_message_digest" joins the reported log names only when the app object was
        // fetched and appended.
        val logNames = logs.logsByName.keys.toMutableList()
        if (appObjectDeferred != null) {
            logNames.add("android_message_digest")
            eventsList.add(appObjectDeferred.await())
        }

        val metadata = apiRepository.metadataService.fetchMetadataFor(
            sessionText,
            DisabledLogs(logs.disabledLogs.toList()),
            logNames
        )

        return apiRepository.opaqueObjectService.buildPayload(eventsList, metadata)
    }

}
