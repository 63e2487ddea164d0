/*
 * Authorises an immediate payment for a Sencha web view in the same way as the domestic VRP
 * handler, and also passes paymentHow from the query. The API call runs inside runBlocking, and
 * any OB SCA details in the reply launch a challenge through ChallengeRepository. Error code CM136
 * logs the user out, and the final response is returned as JSON.
 */
package app.payment.authorisation

import app.api.toJson
import challenge.ChallengeRepository
import app.session.LogoutHelper as SenchaOBLogoutUseCase
import app.support.FeatureFlagResolver as FeatureFlagUseCase
import app.util2.getQueryParam
import cms.bundles.FeatureFlag
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import overdraft.viewmodel.SenchaResponseSource
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomImmediatePaymentAuthorisationScaApi
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class PaymentScaHandler @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    private val paymentAuthorisationsApi: CustomImmediatePaymentAuthorisationScaApi,
    private val getFlag: FeatureFlagUseCase,
    private val senchaOBLogout: SenchaOBLogoutUseCase,
    private val gson: Gson
) : SenchaResponseSource {

    /**
     * Kept across calls, so a query without selectedAccountIndex returns the previous response's
     * JSON, or the failure JSON if none has been stored yet.
     */
    private var lastResponse: GatewayResponse<Any>? = null

    override fun getResponseForSencha(path: String, query: String?): String {
        if (query != null) {
            query.getQueryParam("selectedAccountIndex")?.let {
                // runBlocking holds the calling thread until the API call and any challenge
                // finish, because the result must be returned as a plain string.
                runBlocking {
                    lastResponse = paymentAuthorisationsApi.updatePaymentAuthorisations(
                        custAuthChallenge = getFlag.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge).toString(),
                        selectedAccountIndex = it.toInt(),
                        selectedPaymentReason = query.getQueryParam("selectedPaymentReason"),
                        paymentHow = query.getQueryParam("paymentHow")
                    ).run {
                        obScaChallenge?.scaDetails?.let { details ->
                            challengeRepository.challengeType = GenericChallengeType.OB
                            val challenge = challengeRepository.challengeModelMapper.toChallengeDomainModel(
                                scaChallengeModel = null,
                                obScaChallengeModel = details,
                                challengeType = challengeRepository.challengeType
                            )
                            challengeRepository.launchGenericChallenge(challenge, Any::class.java)
                        } ?: this
                    }.apply {
                        if (errorCode != null && errorCode == "CM136") {
                            senchaOBLogout.logout()
                        }
                    }
                }
            }
        }

        return lastResponse?.toJson(gson) ?: "{ \"Success\": false }"
    }
}
