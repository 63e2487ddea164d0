/*
 * Keeps feature flags in a preferences DataStore and exposes them as an eagerly started StateFlow
 * mapping names to booleans. refreshFlags fetches a fresh map from the remote API and replaces the
 * whole store, which the flow then republishes. The companion builds the Retrofit client with an
 * interceptor that adds a key header and, when known, the customer number.
 */
package featureflags

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import app.di.EnvironmentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import app.api.HttpSupport
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository

class FeatureFlagRepository internal constructor(
    private val api: FeatureFlagsApi,
    private val dataStore: DataStore<Preferences>,
    scope: CoroutineScope
) {
    /**
     * Every stored key is read as a boolean. Eagerly starts collecting at construction, so value
     * is emptyMap until DataStore first emits.
     */
    val flags: StateFlow<Map<String, Boolean>> = dataStore.data
        .map { prefs -> prefs.asMap().entries.associate { (key, value) -> key.name to value as Boolean } }
        .stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /**
     * Returns null for a flag the store does not hold, so callers can tell unknown from disabled.
     */
    fun isEnabled(flag: String): Boolean? = flags.value[flag]

    /**
     * Fetches the flags for the given context and replaces the stored ones; failures are logged.
     */
    suspend fun refreshFlags(fmsContext: FMSContext): Any = try {
            val map = api.fetchFlags(fmsContext.toMap())
            // Clearing first drops flags missing from the response, and the edit applies as one
            // step. For example, stored {a, b} and fetched {b, c} leaves {b, c}.
            dataStore.edit { prefs ->
                prefs.clear()
                map.forEach { (key, value) ->
                    prefs[booleanPreferencesKey(key)] = value
                }
            }
        } catch (e: Exception) {
            // Any exception from the fetch or the write lands here, so a failed fetch leaves the
            // previous flags in place.
            Logger.error("Error in accessing FMS API : $e")
        }

    companion object {
        fun create(
            dataStore: DataStore<Preferences>,
            scope: CoroutineScope,
            securityRepository: SecurityRepository
        ) = FeatureFlagRepository(
            Retrofit.Builder()
                .client(
                    HttpSupport.applyDefaults(
                        OkHttpClient.Builder()
                            .addInterceptor(HeaderInterceptor(securityRepository))).build()
                )
                .baseUrl(EnvironmentConfig.fmsUrl)
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .build()
                .create(FeatureFlagsApi::class.java),
            dataStore,
            scope
        )

        private class HeaderInterceptor(private val securityRepository: SecurityRepository) :
            Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()
                builder.addHeader(
                    "mobileKey",
                    "YOUR_MOBILE_KEY"
                )

                (securityRepository.customerNumber.value)?.let {
                    // This header is added only when the repository currently holds a customer
                    // number.
                    builder.addHeader("customerNumber", it)
                }

                return chain.proceed(builder.build())
            }
        }
    }
}
