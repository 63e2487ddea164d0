/*
 * Immutable holder of which authentication methods are available, their optional factor details, a
 * channel lock duration and an RCA status.
 */
package uk.co.zaldarix.mobile.bag.security.models

import com.google.gson.annotations.SerializedName
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.bag.security.entities.PassnumberFactor
import uk.co.zaldarix.mobile.bag.security.entities.RcaFactor

data class AuthFactorsResponseModel(
    val rcaFactorDetails: RcaFactor?,
    val passnumberFactorDetails: PassnumberFactor?,
    val channelLockDuration: Int,
    val passnumberMethodAvailable: Boolean,
    val rcaMethodAvailable: Boolean,
    val biometricsMethodAvailable: Boolean,
    @SerializedName("RCAStatus") val rcaStatus: RCAStatus
)
