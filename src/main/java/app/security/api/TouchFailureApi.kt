/*
 * Declares one bodyless Retrofit suspend POST to the fingerprint-status endpoint, with an untyped
 * result.
 */
package app.security.api

import retrofit2.http.POST
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface TouchFailureApi {
    @POST("Security/TouchFailure/FingerprintStatusChanged")
    suspend fun fingerprintStatusChanged(): GatewayResponse<Any>
}
