/*
 * Retrofit service for the DomesticVrpConsentsAuthorisationSca endpoints. It fetches the
 * authorisation, checks a mandate for a chosen account, cancels or stops the payment, accepts a
 * warning and submits the account and reason. It differs from
 * DomesticVrpConsentsAuthorisationScaApi only in the submit call, which adds a challenge header
 * and returns an untyped body. Every call suspends and returns a GatewayResponse.
 */
package uk.co.zaldarix.mobile.cag.customerAuthorisation.apis

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.CustomerAuthorisationModel
import uk.co.zaldarix.mobile.cag.customerAuthorisation.models.ScamFinalWarningModel
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

interface CustomDomesticVrpConsentsAuthorisationScaApi {

    /**
     * Both flags are sent as true or false form fields and shape the CustomerAuthorisationModel
     * that comes back.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/GetPaymentAuthorisations")
    suspend fun getPaymentAuthorisations(@Field("supportsReauth") supportsReauth: Boolean,
                                         @Field("isNewPaymentPurposeSupported") isNewPaymentPurposeSupported: Boolean
    ): GatewayResponse<CustomerAuthorisationModel>

    /**
     * Retrofit leaves out a field whose value is null, so a null reason or paymentHow is absent
     * from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/CancelPaymentAuthorisation")
    suspend fun cancelPaymentAuthorisation(
        @Field("selectedPaymentReason") selectedPaymentReason: String?,
        @Field("paymentHow") paymentHow: String?
    ): GatewayResponse<Boolean>

    /**
     * A null custAuthChallenge makes Retrofit omit the __obCustAuthChallenge header entirely; the
     * body is typed Any, so its shape is not fixed by this interface.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/UpdatePaymentAuthorisations")
    suspend fun updatePaymentAuthorisations(
        @Header("__obCustAuthChallenge")
        custAuthChallenge: String?,
        @Field("selectedAccountIndex") selectedAccountIndex: Int,
        @Field("selectedPaymentReason") selectedPaymentReason: String?
    ): GatewayResponse<Any>

    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/StopPayment")
    suspend fun stopPayment(): GatewayResponse<Boolean>

    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/AcceptBririDorInitialWarning")
    suspend fun acceptBririDorInitialWarning(): GatewayResponse<ScamFinalWarningModel>

    /**
     * The result is a bare Int whose possible values are not defined in this interface.
     */
    @FormUrlEncoded
    @POST("CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/CheckAccountMandate")
    suspend fun checkAccountMandate(@Field("selectedAccountIndex") selectedAccountIndex: Int): GatewayResponse<Int>

}
