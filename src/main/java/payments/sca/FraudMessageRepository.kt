/*
 * Loads the fraud-message CMS bundle once, converts each entry into a FraudMessage and answers
 * later lookups by key from an in-memory map.
 */
package payments.sca

import cms.bundles.CmsBundleRepository
import com.google.gson.Gson
import app.result.DataState
import app.result.data
import uk.co.zaldarix.mobile.bag.utility.models.CmsBundleContentModel
import uk.co.zaldarix.mobile.bag.utility.models.FraudMessage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FraudMessageRepository @Inject constructor(
    private val baCmsRepository: CmsBundleRepository,
    private val gson: Gson
) {
    private val cache = HashMap<String, FraudMessage?>()

    suspend fun getFraudMessage(key: String): DataState<FraudMessage?> {
        // Fetches only while the cache is empty. An error is returned unchanged and nothing is
        // cached, and a null bundle leaves the cache empty so the next call fetches again.
        if (cache.isEmpty()) {
            val dataState = baCmsRepository.getBundle("FraudMessages")
            if (dataState is DataState.Error) return dataState

            // The Gson round trip turns each untyped bundle value into a FraudMessage.
            dataState.data()
                ?.bundle
                ?.let { bundle ->
                    val messages: Map<String, FraudMessage?> = bundle
                        .mapValues { (_, value) ->
                            gson.fromJson(gson.toJson(value), FraudMessage::class.java)
                        }
                    cache.putAll(messages)
                }
        }
        // An unknown key still gives Success, with null data.
        return DataState.Success(cache[key])
    }
}
