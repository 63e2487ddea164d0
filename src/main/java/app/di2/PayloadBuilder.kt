/*
 * Builds the registration payload. After the state load, it starts the public key read in parallel
 * and fetches six device identifiers through dataManager. It then adds, in order: an optional
 * custom event, an optional device token, an AFA token when the GSF id is present, and the
 * registration request. That request combines the key, the account id and the identifiers. The
 * list order is the order passed to buildPayload.
 */
package app.di2

import app.model.ApplicationObjectFactory
import app.di2.LocationSources.DeviceIds
import app.model.InAuthenticateEnrollment
import com.belnevio.sse.models.IApplicationObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class PayloadBuilder(
    private val apiRepository: ApiRepository,
    private val eventData: Map<String, String>?,
    private val iaEnrollment: InAuthenticateEnrollment?,
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        apiRepository.stateManager.ensureEntitlementsLoaded()
        val dataFetchBody = mutableListOf<IApplicationObject>()
        // Started first so the key read can overlap the identifier fetch; the await below rethrows
        // any failure from it.
        val publicKeyDeferred =
            scope.async { PublicKeyFetcher(apiRepository).invoke(this) }

        val dataSet = apiRepository.dataManager.fetchValues(
            listOf(
                DeviceIds.idGsf,
                DeviceIds.idAndroidId,
                DeviceIds.idAfaToken,
                DeviceIds.idAnomaly,
                DeviceIds.idAdvertising,
                DeviceIds.idResilient
            )
        )

        eventData?.let { dataFetchBody.add(ApplicationObjectFactory.customEventWithDefaults(apiRepository.requestFactory, it)) }
        iaEnrollment?.let {
            dataFetchBody.add(apiRepository.inAuthenticate.createDeviceTokenObject(it.deviceToken))
        }

        // The AFA token object is added only when the GSF id is non-null. The registration map
        // below still carries the other identifiers, which may themselves be null.
        val gsdId = dataSet.getResult(DeviceIds.idGsf)
        gsdId?.let {
            dataFetchBody.add(apiRepository.requestFactory.afaToken(it))
        }

        val publicKey = publicKeyDeferred.await()
        val accountId = apiRepository.stateManager.getConfig().accountID

        // The advertising id is passed both as its own argument and under "ia_id_3" in the map.
        dataFetchBody.add(
            apiRepository.requestFactory.registrationRequest(
                publicKey,
                accountId,
                dataSet.getResult(DeviceIds.idAdvertising),
                mapOf(
                    "androidID" to dataSet.getResult(DeviceIds.idAndroidId),
                    "ia_id_2" to dataSet.getResult(DeviceIds.idAfaToken),
                    "ia_id_3" to dataSet.getResult(DeviceIds.idAdvertising),
                    "anomaly_id_1" to dataSet.getResult(DeviceIds.idAnomaly),
                    "resilientID" to dataSet.getResult(DeviceIds.idResilient)
                )
            )
        )

        return apiRepository.opaqueObjectService.buildPayload(dataFetchBody)
    }
}
