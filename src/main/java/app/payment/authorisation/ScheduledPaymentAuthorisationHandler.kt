/*
 * Bridges a query from the Sencha layer to the scheduled payment authorisation API and returns
 * JSON. When the query has selectedAccountIndex, it blocks the calling thread to send the feature
 * flag, account index, payment reason and payment type, and runs an Open Banking challenge when
 * the reply carries SCA details. It then logs out on error code CM136 and stores the final reply
 * in lastResponse. Every call serialises lastResponse, so a call without that parameter repeats
 * the previous reply, or returns the fixed failure JSON if there is none.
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
import uk.co.zaldarix.mobile.cag.customerAuthorisation.apis.CustomScheduledPaymentAuthorisationScaApi
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject

class ScheduledPaymentAuthorisationHandler @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    private val scheduledPaymentAuthorisationApi: CustomScheduledPaymentAuthorisationScaApi,
    private val getFeatureFlag: FeatureFlagResolver,
    private val senchaOBLogout: LogoutHelper,
    private val gson: Gson
) : SenchaResponseSource {

    /**
     * Kept between calls and replaced only when a query with selectedAccountIndex arrives.
     */
    private var lastResponse: GatewayResponse<Any>? = null

    override fun getResponseForSencha(path: String, query: String?): String {
        query?.let {
            query.getQueryParam("selectedAccountIndex")?.let { accountIndex ->
                runBlocking {
                    val featureFlag =
                        getFeatureFlag.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge).toString()
                    // A non-numeric index throws NumberFormatException, which nothing here
                    // catches.
                    val selectedAccountIndex = accountIndex.toInt()
                    var paymentReason = query.getQueryParam("selectedPaymentReason")
                    var paymentType = query.getQueryParam("paymentHow")
                    var response = scheduledPaymentAuthorisationApi.updatePaymentAuthorisations(
                        featureFlag, selectedAccountIndex, paymentReason, paymentType
                    )

                    // An Open Banking SCA challenge replaces the response with its own result, if it gives one
                    response.obScaChallenge?.scaDetails?.let {
                        // Set first because getChallengeType on the next line supplies this type
                        // to the mapper.
                        challengeRepository.setChallengeType(GenericChallengeType.OB)
                        val challengeModel =
                            challengeRepository.challengeModelMapper.toChallengeDomainModel(
                                null, it, challengeRepository.getChallengeType()
                            )

                        challengeRepository.launchGenericChallenge<Any>(
                            challengeModel, Any::class.java
                        )?.let {
                            response = it
                        }
                    }

                    // Checked after the challenge, so the code may come from the challenge result
                    // rather than the API.
                    if (response?.errorCode == "CM136") {
                        senchaOBLogout.logout()
                    }
                    lastResponse = response
                }
            }
        }
        lastResponse?.let {
            // A null from toJson2 falls through to the failure JSON.
            it.toJson2(gson)?.let {
                return it
            }
        }
        return "{ \"Success\": false }"
    }

}
