package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import app.annotations.c_2
import app.annotations.e
import app.annotations.o
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Mirrors StandingOrderAuthorisationScaApi method for method. Only the path segment after
 * CustomerAuthorisation differs, so a change to one contract usually belongs in both.
 */
interface ScheduledPaymentAuthorisationScaApi {
    @o("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/GetPaymentAuthorisations")
    @e
    suspend fun getPaymentAuthorisations(
        @c_2("isMandateCheckRequired") isMandateCheckRequired: Boolean,
        @c_2("isAppFraudSupported") isAppFraudSupported: Boolean,
        @c_2("isNewPaymentPurposeSupported") isNewPaymentPurposeSupported: Boolean
    ): GatewayResponse<CustomerAuthorisationModel>

    /**
     * Each c_2 key spells its parameter's name exactly, including case. Renaming the Kotlin
     * parameter leaves the key as it is, while editing the string changes the key.
     */
    @o("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CancelPaymentAuthorisation")
    @e
    suspend fun cancelPaymentAuthorisation(
        @c_2("selectedPaymentReason") selectedPaymentReason: String,
        @c_2("paymentHow") paymentHow: String
    ): GatewayResponse<Boolean>

    @o("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/UpdatePaymentAuthorisations")
    @e
    suspend fun updatePaymentAuthorisations(
        @c_2("selectedAccountIndex") selectedAccountIndex: Int,
        @c_2("selectedPaymentReason") selectedPaymentReason: String,
        @c_2("paymentHow") paymentHow: String
    ): GatewayResponse<RedirectionResponseModel>

    @o("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    @o("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * Returns an Int rather than a Boolean, so callers get a number, not a yes/no flag.
     */
    @o("CustomerAuthorisation/ScheduledPaymentAuthorisationSca/CheckAccountMandate")
    @e
    suspend fun checkAccountMandate(
        @c_2("selectedAccountIndex") selectedAccountIndex: Int,
        @c_2("isRbpSupported") isRbpSupported: Boolean,
        @c_2("isRbpBlockCheckSupported") isRbpBlockCheckSupported: Boolean
    ): GatewayResponse<Int>
}
