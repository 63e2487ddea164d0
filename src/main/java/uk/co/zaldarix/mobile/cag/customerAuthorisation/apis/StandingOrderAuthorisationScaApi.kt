package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import app.annotations.c_2
import app.annotations.e
import app.annotations.o
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.RedirectionResponseModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

/**
 * Shares every method, key and return type with ScheduledPaymentAuthorisationScaApi. Keep both in
 * step when adding or renaming an endpoint.
 */
interface StandingOrderAuthorisationScaApi {
    @o("CustomerAuthorisation/StandingOrderAuthorisationSca/GetPaymentAuthorisations")
    @e
    suspend fun getPaymentAuthorisations(
        @c_2("isMandateCheckRequired") isMandateCheckRequired: Boolean,
        @c_2("isAppFraudSupported") isAppFraudSupported: Boolean,
        @c_2("isNewPaymentPurposeSupported") isNewPaymentPurposeSupported: Boolean
    ): GatewayResponse<CustomerAuthorisationModel>

    @o("CustomerAuthorisation/StandingOrderAuthorisationSca/CancelPaymentAuthorisation")
    @e
    suspend fun cancelPaymentAuthorisation(
        @c_2("selectedPaymentReason") selectedPaymentReason: String,
        @c_2("paymentHow") paymentHow: String
    ): GatewayResponse<Boolean>

    /**
     * Takes the same reason and paymentHow pair as cancelPaymentAuthorisation, with the chosen
     * account index added. The key strings must match the other interface's.
     */
    @o("CustomerAuthorisation/StandingOrderAuthorisationSca/UpdatePaymentAuthorisations")
    @e
    suspend fun updatePaymentAuthorisations(
        @c_2("selectedAccountIndex") selectedAccountIndex: Int,
        @c_2("selectedPaymentReason") selectedPaymentReason: String,
        @c_2("paymentHow") paymentHow: String
    ): GatewayResponse<RedirectionResponseModel>

    @o("CustomerAuthorisation/StandingOrderAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    @o("CustomerAuthorisation/StandingOrderAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    @o("CustomerAuthorisation/StandingOrderAuthorisationSca/CheckAccountMandate")
    @e
    suspend fun checkAccountMandate(
        @c_2("selectedAccountIndex") selectedAccountIndex: Int,
        @c_2("isRbpSupported") isRbpSupported: Boolean,
        @c_2("isRbpBlockCheckSupported") isRbpBlockCheckSupported: Boolean
    ): GatewayResponse<Int>
}
