/*
 * Turns the requested sigfile types into request objects for one payload. Types covered by
 * server-side entitlements are dropped and the rest are mapped to internal names. A model request
 * is added when any model's local version differs from its remote one.
 */
package app.di2

import com.belnevio.sse.models.IApplicationObject
import kotlinx.coroutines.CoroutineScope

internal class SigfileRequestBuilder(
    private val list: List<String>,
    private val apiRepository: ApiRepository,
    private val version: String?,
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        val listTypeFilter = list.toMutableList()
        val requestList = mutableListOf<IApplicationObject>()
        val entitlements = apiRepository.remoteConfigRepo.getEntitlements()
        entitlements?.let {
            // "root_check_logs" removes only "ROOT_SIG", not "root", and "malware_info_logs"
            // removes only "MW_SIG". remove drops only the first occurrence, so a duplicated entry
            // survives once.
            if (it.contains("root_check_logs")) listTypeFilter.remove("ROOT_SIG")
            if (it.contains("malware_info_logs")) listTypeFilter.remove("MW_SIG")
        }

        val newList = mutableListOf<String>()
        // Aliases map to the same name, so ["ROOT_SIG","root"] yields two "root" entries. "model"
        // and unknown types add nothing here.
        listTypeFilter.forEach { item ->
            when (item) {
                "ROOT_SIG" -> {
                    newList.add("root")
                }

                "root" -> {
                    newList.add("root")
                }

                "LOG_CONFIG" -> {
                    newList.add("log_config")
                }

                "MW_SIG" -> {
                    newList.add("malware")
                }

                "malware" -> {
                    newList.add("malware")
                }
            }
        }

        // The version is sent only when exactly one sigfile is requested; with several, each
        // request gets null. An empty list adds no sigfile request.
        if (newList.size == 1) {
            requestList.add(apiRepository.requestFactory.sigFileRequest(newList.first(), version))
        } else {
            val requests = newList.map { listType ->
                apiRepository.requestFactory.sigFileRequest(listType, null)
            }.toMutableList()
            requestList.addAll(requests)
        }

        if (listTypeFilter.contains("model")) {
            val modelVersions = apiRepository.mlService.getModelVersions()
            val modelIds = modelVersions.values
                .filter { it.version != it.remoteVersion }
                .map { it.id }

            if (modelIds.isNotEmpty()) {
                requestList.add(apiRepository.requestFactory.riskModelRequest(modelIds))
            }
        }

        return apiRepository.opaqueObjectService.buildPayload(requestList)
    }
}
