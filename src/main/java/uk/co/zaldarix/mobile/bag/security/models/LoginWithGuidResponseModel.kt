package uk.co.zaldarix.mobile.bag.security.models

import com.google.gson.annotations.SerializedName
import uk.co.zaldarix.mobile.bag.customer.entities.RCAStatus
import uk.co.zaldarix.mobile.bag.security.entities.PassnumberFactor
import uk.co.zaldarix.mobile.bag.security.entities.RcaFactor

/**
 * Represents the full login response and all information needed to display the security screen to the customer
 * @constructor
 *
 * @param rcaFactorDetails                      The information needed to obtain a challenge for the response challenge authenticator security verification method. Null if challenge authenticator is not available.
 * @param passnumberFactorDetails               The information needed to verify the customer with passnumber details. Null if passnumber is not available.
 * @param customerWarningMessage                A warning message which must be displayed to the customer.
 * @param channelLockDuration                   The lock out period must be shown to the customer.
 * @param passnumberMethodAvailable             If true, the customer can use the passnumber method on that device.
 * @param rcaMethodAvailable                    If true, the customer can use the challenge authenticator method on that device.
 * @param biometricsMethodAvailable             If true, the customer has a biometrics method available.
 * @param termsAndConditionsContent             Terms and conditions for registration process.
 * @param tourVersionSeen                       The last version of the tour motivational diagram that the customer has been shown.
 * @param newFeatureDuration                    The number of milliseconds from the reference date during which a new feature is shown to customer.
 * @param customerNumber                        The customer number obtained if the customer is returning and their guid has been retrieved successfully.
 * @param paymOptIn                             Whether OD is available for customer.
 * @param preferencesRetrieved                  Whether the user preferences have been retrieved for the customer.
 * @param rcaStatus                             RCA status of the user, represents either customer is registered in cas or has rcaToken in token json
 * @param activeMessageWaitingCount             The customer's active messages waiting count, 0 if the preferences call failed.
 * @param newExpiredAuthRequestAvailable        If true, the customer has an expired new auth request available.
 * @param isCookiePreferenceAudited              If true, the cookie preference audit has been confirmed and a new version will not shown again
 */
data class LoginWithGuidResponseModel(

    val rcaFactorDetails: RcaFactor?,
    val passnumberFactorDetails: PassnumberFactor?,
    val customerWarningMessage: String?,
    val channelLockDuration: Int,
    val passnumberMethodAvailable: Boolean,
    val rcaMethodAvailable: Boolean,
    val biometricsMethodAvailable: Boolean,
    val termsAndConditionsContent: String?,
    val tourVersionSeen: Boolean,
    val newFeatureDuration: Long,
    val customerNumber: String?,
    val paymOptIn: Boolean?,
    val preferencesRetrieved: Boolean,
    @SerializedName("RCAStatus")
    val rcaStatus: RCAStatus,
    val activeMessageWaitingCount: Int,
    val newExpiredAuthRequestAvailable: Boolean,
    val isCookiePreferenceAudited: Boolean
)
