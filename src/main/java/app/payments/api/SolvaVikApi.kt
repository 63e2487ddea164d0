package app.payments.api

import app.annotations.a_2
import app.annotations.o
import uk.co.zaldarix.mobile.bag.payments.models.SolvaVikSettingsModel
import uk.co.zaldarix.mobile.bag.payments.models.SetSolvaVikSettingsModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface SolvaVikApi {

    /**
     * Fetches the current settings for editing. Changes go back through setSolvaVikSettings.
     */
    @o("Payments/SolvaVik/GetSolvaVikSettingsForEdit")
    suspend fun getSolvaVikSettingsForEdit(): GatewayResponse<SolvaVikSettingsModel>

    /**
     * The response body is untyped, so callers get no typed result from a save.
     */
    @o("Payments/SolvaVik/SetSolvaVikSettings")
    suspend fun setSolvaVikSettings(@a_2 model: SetSolvaVikSettingsModel): GatewayResponse<Any>

}
