/*
 * Fetches flags using context query parameters and decodes a map from name to boolean.
 */
package featureflags

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface FeatureFlagsApi {

    @GET("feature-flags/flags")
    suspend fun fetchFlags(@QueryMap params: Map<String, String>): Map<String, Boolean>
}
