/*
 * Fetches feature configuration from the API, caches the on state of each entry whose name matches
 * a FeatureFlag constant, and keeps the JSON of the last successful response. getResponseForSencha
 * runs a fetch and then returns that JSON, while getCachedFlag only reads values that an earlier
 * successful fetch stored.
 */
package cms.bundles

import app.api.toJson
import app.api.toResult
import app.result.DataState
import com.google.gson.Gson
import utility.FeatureConfigApi
import kotlinx.coroutines.runBlocking
import overdraft.viewmodel.SenchaResponseSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeatureFlagRepository @Inject constructor(
    private val featureApi: FeatureConfigApi,
    private val gson: Gson
) : SenchaResponseSource {

    private val flagCache = HashMap<FeatureFlag, Boolean>()
    private var lastResponse: String? = null

    override fun getResponseForSencha(path: String, body: String?): String = runBlocking {
        try {
            fetchFlags()
        } catch (e: Exception) {
        }
        // Before any fetch has succeeded this yields the failure object; after that it yields the
        // JSON from the latest successful fetch.
        lastResponse ?: "{ \"Success\": false }"
    }

    fun getCachedFlag(flag: FeatureFlag): Boolean? {
        return flagCache[flag]
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchFlags(): DataState<Unit> {
        val response = featureApi.fetchFeatureConfiguration()

        return when (val result = response.toResult()) {
            is DataState.Success -> {
                lastResponse = response.toJson(gson)

                // Entries whose name is null or matches no FeatureFlag constant are dropped, and
                // flags missing from this response keep their earlier cached values.
                flagCache.putAll(result.data.mapNotNull { fm ->
                    fm.name
                        ?.let { name -> FeatureFlag.values().firstOrNull { ef -> ef.name == name } }
                        ?.let { ef -> ef to fm.on }
                }.toMap())
                DataState.Success(Unit)
            }
            // Any other state is handed back unchanged
            else -> result as DataState<Unit>
        }
    }
}
