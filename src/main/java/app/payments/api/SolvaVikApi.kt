/*
 * Declares a read-and-write pair of Retrofit suspend calls: a parameterless POST fetches a
 * settings model, and the other posts a converter-serialized update and returns an untyped
 * GatewayResponse<Any>.
 */
package app.payments.api

import retrofit2.http.Body
import retrofit2.http.POST
import uk.co.zaldarix.mobile.bag.payments.models.SolvaVikSettingsModel
import uk.co.zaldarix.mobile.bag.payments.models.SetSolvaVikSettingsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface SolvaVikApi {

    /**
     * Fetches the current settings for editing. Changes go back through setSolvaVikSettings.
     */
    @POST("Payments/SolvaVik/GetSolvaVikSettingsForEdit")
    suspend fun getSolvaVikSettingsForEdit(): GatewayResponse<SolvaVikSettingsModel>

    @POST("Payments/SolvaVik/SetSolvaVikSettings")
    suspend fun setSolvaVikSettings(@Body model: SetSolvaVikSettingsModel): GatewayResponse<Any>

}
