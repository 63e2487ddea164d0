/*
 * Wraps one gateway reply: a success flag, an optional error code, two optional challenge models
 * and nullable data.
 */
package uk.co.zaldarix.mobile.data.gateway

import androidx.annotation.Keep
import uk.co.zaldarix.mobile.bag.common.models.ChallengeScaModel
import uk.co.zaldarix.mobile.cag.common.models.ScaChallengeModel

/**
 * Gson type tokens such as SecurityRepositoryUpdateAuthFactorsType1 target this class.
 */
@Keep
data class GatewayResponse<T>(
    val success: Boolean,
    val errorCode: String? = null,
    val scaChallenge: ChallengeScaModel? = null,
    val obScaChallenge: ScaChallengeModel? = null,
    val data: T?
)
