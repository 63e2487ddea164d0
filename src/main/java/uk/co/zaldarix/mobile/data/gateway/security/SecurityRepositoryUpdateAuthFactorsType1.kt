package uk.co.zaldarix.mobile.data.gateway.security

import com.google.gson.reflect.TypeToken
import uk.co.zaldarix.mobile.bag.security.models.AuthFactorsResponseModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Gson type token for a gateway response carrying auth factors.
 */
class SecurityRepositoryUpdateAuthFactorsType1 :
    TypeToken<GatewayResponse<AuthFactorsResponseModel>>()
