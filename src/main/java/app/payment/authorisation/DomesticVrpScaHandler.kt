/*
 * Authorises a domestic VRP consent for a Sencha web view. getResponseForSencha calls the
 * authorisation API with values from the query string and runs any OB SCA challenge in the reply
 * through the shared ChallengeRepository. It logs out on error code CM136 and returns the final
 * response as JSON. That response is kept in lastResponse between calls.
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
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomDomesticVrpConsentsAuthorisationScaApi
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class DomesticVrpScaHandler @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    private val domesticVrpConsentsAuthorisationApi: CustomDomesticVrpConsentsAuthorisationScaApi,
    private val getFeatureFlagUseCase: FeatureFlagUseCase,
    private val senchaOBLogout: SenchaOBLogoutUseCase,
    private val gson: Gson
) : SenchaResponseSource {

    /**
     * Starts null. A call that makes no request returns the previous response again, or the
     * failure JSON if none has been stored yet.
     */
    private var lastResponse: GatewayResponse<Any>? = null

    override fun getResponseForSencha(path: String, query: String?): String {
        if (query != null) {
            // No request is made unless selectedAccountIndex is present, and toInt throws
            // NumberFormatException on a non-numeric value such as "abc".
            query.getQueryParam("selectedAccountIndex")?.let {
                // runBlocking holds the calling thread until the API call and any challenge
                // finish, because the method must return a plain string.
                runBlocking {
                    lastResponse = domesticVrpConsentsAuthorisationApi.updatePaymentAuthorisations(
                        custAuthChallenge = getFeatureFlagUseCase.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge).toString(),
                        selectedAccountIndex = it.toInt(),
                        selectedPaymentReason = query.getQueryParam("selectedPaymentReason")
                    ).run {
                        // If the reply carries OB SCA details, the value returned by
                        // launchGenericChallenge replaces the API response. A null result from it
                        // falls back to the API response through ?: this.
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
                        // errorCode is read from whichever response the challenge step produced,
                        // so a CM136 from either the API or the challenge triggers logout.
                        if (errorCode == "CM136") {
                            senchaOBLogout.logout()
                        }
                    }
                }
            }
        }
        return lastResponse?.toJson(gson) ?: "{ \"Success\": false }"
    }
}
