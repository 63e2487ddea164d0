/*
 * Serves the Sencha layer's standing order authorisation requests as JSON, following the same
 * sequence as ScheduledPaymentAuthorisationHandler but calling
 * CustomStandingOrderAuthorisationScaApi. Query parameters are read only when selectedAccountIndex
 * is present. The call runs under runBlocking, an OB challenge may substitute its own result, and
 * error code CM136 triggers logout. The outcome is cached, and the cached value rather than this
 * call's own result is what gets serialised.
 */
package app.payment.authorisation

import app.api.toJson as toJson2
import app.session.LogoutHelper
import app.support.FeatureFlagResolver
import app.util2.getQueryParam
import challenge.ChallengeRepository
import cms.bundles.FeatureFlag
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import overdraft.viewmodel.SenchaResponseSource
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomStandingOrderAuthorisationScaApi
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class StandingOrderAuthorisationHandler @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    private val standingOrderAuthorisationApi: CustomStandingOrderAuthorisationScaApi,
    private val getFlag: FeatureFlagResolver,
    private val senchaOBLogout: LogoutHelper,
    private val gson: Gson
) : SenchaResponseSource {

    /**
     * Null until the first complete request; a later request without selectedAccountIndex reuses
     * it.
     */
    private var lastResponse: GatewayResponse<Any>? = null

    /**
     * The path argument is not read; only the query decides what is sent.
     */
    override fun getResponseForSencha(path: String, query: String?): String {
        query?.let {
            query.getQueryParam("selectedAccountIndex")?.let { accountIndex ->
                runBlocking {
                    // The flag goes to the API as the text true or false.
                    val featureFlag =
                        getFlag.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge).toString()
                    val selectedAccountIndex = accountIndex.toInt()
                    var paymentReason = query.getQueryParam("selectedPaymentReason")
                    var paymentType = query.getQueryParam("paymentHow")
                    var response = standingOrderAuthorisationApi.updatePaymentAuthorisations(
                        featureFlag, selectedAccountIndex, paymentReason, paymentType
                    )

                    // An Open Banking SCA challenge replaces the response with its own result, if it gives one
                    response.obScaChallenge?.scaDetails?.let {
                        challengeRepository.setChallengeType(GenericChallengeType.OB)
                        val challengeModel =
                            challengeRepository.challengeModelMapper.toChallengeDomainModel(
                                null, it, challengeRepository.getChallengeType()
                            )

                        // Typed as Any, so the challenge result is stored without a narrower type;
                        // a null result leaves the API response in place.
                        challengeRepository.launchGenericChallenge<Any>(
                            challengeModel, Any::class.java
                        )?.let {
                            response = it
                        }
                    }

                    if (response?.errorCode == "CM136") {
                        senchaOBLogout.logout()
                    }
                    // Stored even after logout, so the next call can still return this reply.
                    lastResponse = response
                }
            }
        }
        lastResponse?.let {
            it.toJson2(gson)?.let {
                // Returning here skips the fixed failure string below.
                return it
            }
        }
        return "{ \"Success\": false }"
    }

}
