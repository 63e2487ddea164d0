/*
 * Routes a WebServiceRequest either to a real HTTP call or to a response built locally from a
 * native repository or handler, choosing by HTTP method, build type and exact URI path. Every GET
 * goes through sendGet; other methods go through a debug-only or a release-only path table, where
 * each entry either answers without the network, or wraps sendPost with cache clearing, refreshes
 * or session clearing. sendPost uses the "bag" OkHttpClient, while sendGet derives a client from
 * baseClient with redirects turned off. Both turn timeouts and SSL or security failures into fixed
 * responses, and dispatch turns any other exception into a 500.
 */
package app.webservice.client

import app.api.HttpSupport
import app.di.EnvironmentConfig
import app.fingerprint.EvdeDexManager
import logging.Logger
import app.net.executeCall
import app.payment.authorisation.DomesticVrpScaHandler
import app.payment.authorisation.PaymentScaHandler
import app.payment.authorisation.ScheduledPaymentAuthorisationHandler
import app.payment.authorisation.StandingOrderAuthorisationHandler
import app.security.hybrid.ClearSessionUseCase
import app.support.FeatureFlagResolver
import app.util3.CryptoUtils
import cms.bundles.FeatureFlag
import cms.bundles.FeatureFlagRepository
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import overdraft.viewmodel.CardManagementRepository
import overdraft.viewmodel.SavingsGoalsRepository
import overdraft.viewmodel.TransactionCacheViewModel
import payments.sca.PaymentsTransferSettingsRepository
import uk.co.zaldarix.mobile.data.gateway.accounts.AccountsRepository
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import uk.co.zaldarix.mobile.model.WebServiceRequest
import uk.co.zaldarix.mobile.model.WebServiceResponse
import java.net.SocketTimeoutException
import java.net.URI
import javax.net.ssl.SSLException
import javax.inject.Named
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance holds both HTTP clients and every repository or handler that dispatch
 * delegates to. The unnamed baseClient is used only as a template for GET clients.
 */
@Singleton
class WebServiceClient @Inject constructor(
    @Named("bag") private val bagClient: OkHttpClient,
    private val baseClient: OkHttpClient,
    private val accountsRepository: AccountsRepository,
    private val cardsRepository: CardManagementRepository,
    private val savingsGoalRepository: SavingsGoalsRepository,
    private val featureRepository: FeatureFlagRepository,
    private val securityRepository: SecurityRepository,
    private val clearSessionData: ClearSessionUseCase,
    private val transactionsRepository: TransactionCacheViewModel,
    private val evdeDexWrapper: EvdeDexManager,
    private val accountAuthRepository: PaymentScaHandler,
    private val domesticVrpConsentsAuthorisationRepository: DomesticVrpScaHandler,
    private val standingOrderAuthorisationRepository: StandingOrderAuthorisationHandler,
    private val paymentsTransferSettingsRepository: PaymentsTransferSettingsRepository,
    private val getFlag: FeatureFlagResolver,
    private val scheduledPaymentAuthorisationRepository: ScheduledPaymentAuthorisationHandler
) {
    /**
     * Never lets an exception escape to the caller, because the catch at the end turns every
     * failure into a 500 response. Several branches use runBlocking, so the calling thread is
     * blocked until those suspend calls finish.
     */
    @Throws(java.io.IOException::class)
    fun dispatch(wsr: WebServiceRequest): WebServiceResponse {
        return try {
            // GET requests skip both path tables, so none of the local answers or side effects
            // below ever apply to a GET.
            if (wsr.httpMethod == "GET") sendGet(wsr)
            else if (EnvironmentConfig.isDebug) {
                when (URI(wsr.rootUrl).path) {
                    "/CustomerAuthorisation/StandingOrderAuthorisationSca/UpdatePaymentAuthorisations" ->
                        if (getFlag.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge)) {
                            // When NativeCustAuthChallenge is on, the handler receives the path
                            // and the raw body, and no network call is made. With the flag off,
                            // the same request goes to the server unchanged.
                            val response =
                                standingOrderAuthorisationRepository.getResponseForSencha(
                                    URI(wsr.rootUrl).path,
                                    wsr.httpBody
                                )
                            // The null is the slot that sendPost fills with the certificate hash,
                            // so locally built responses carry no hash and no headers, and always
                            // report 200 OK.
                            WebServiceResponse(response, null, mapOf(), 200, "OK")
                        } else sendPost(wsr)

                    "/CustomerAuthorisation/ScheduledPaymentAuthorisationSca/UpdatePaymentAuthorisations" ->
                        if (getFlag.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge)) {
                            val response =
                                scheduledPaymentAuthorisationRepository.getResponseForSencha(
                                    URI(wsr.rootUrl).path,
                                    wsr.httpBody
                                )
                            WebServiceResponse(response, null, mapOf(), 200, "OK")
                        } else sendPost(wsr)

                    "/CustomerAuthorisation/ImmediatePaymentAuthorisationSca/UpdatePaymentAuthorisations" ->
                        if (getFlag.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge)) {
                            val response = accountAuthRepository.getResponseForSencha(
                                URI(wsr.rootUrl).path,
                                wsr.httpBody
                            )
                            WebServiceResponse(response, null, mapOf(), 200, "OK")
                        } else {
                            sendPost(wsr)
                        }

                    "/CustomerAuthorisation/DomesticVrpConsentsAuthorisationSca/UpdatePaymentAuthorisations" ->
                        if (getFlag.isFeatureEnabled(FeatureFlag.NativeCustAuthChallenge)) {
                            val response =
                                domesticVrpConsentsAuthorisationRepository.getResponseForSencha(
                                    URI(wsr.rootUrl).path,
                                    wsr.httpBody
                                )
                            WebServiceResponse(response, null, mapOf(), 200, "OK")
                        } else sendPost(wsr)

                    "/Utility/FeatureConfiguration/GetConfiguration" -> {
                        // Feature configuration is answered locally with an empty-string argument
                        // whatever the request body is, and with no flag check, in both build
                        // types.
                        val response = featureRepository.getResponseForSencha("")

                        WebServiceResponse(response, null, mapOf(), 200, "OK")
                    }

                    else -> sendPost(wsr)
                }
            } else {
                // This is the release-build table, and it shares only the feature-configuration
                // path with the debug table.
                when (URI(wsr.rootUrl).path) {
                    "/Security/AuthenticateChannel/AuthChannel" -> {
                        // User data is cleared before the authentication request is sent, and it
                        // stays cleared even if sendPost then fails.
                        clearSessionData.clearUserData()
                        sendPost(wsr)
                    }

                    "/Accounts/AccountsAndCustomerInfo/GetAccountsAndCustomerInfo",
                    "/Accounts/AccountList/Index" -> {
                        // The transactions cache is cleared before the accounts response is built.
                        // Both account paths share this branch, and the actual path is passed on,
                        // so the repository gets whichever of the two was requested.
                        runBlocking { transactionsRepository.clearCache() }

                        val response =
                            accountsRepository.getResponseForSencha(
                                URI(wsr.rootUrl).path,
                                wsr.httpBody
                            )

                        WebServiceResponse(response, null, mapOf(), 200, "OK")
                    }

                    "/Payments/PaymentsTransferSettings/GetPaymentsTransferSettings" -> {
                        // The fetch has finished before the response is read. If the fetch throws,
                        // the outer catch returns a 500 and no stale settings are served.
                        runBlocking { paymentsTransferSettingsRepository.fetchSettings() }

                        val response = paymentsTransferSettingsRepository.getResponseForSencha(
                            URI(wsr.rootUrl).path
                        )

                        WebServiceResponse(response, null, mapOf(), 200, "OK")
                    }

                    "/Utility/FeatureConfiguration/GetConfiguration" -> {
                        val response = featureRepository.getResponseForSencha("")

                        WebServiceResponse(response, null, mapOf(), 200, "OK")
                    }

                    "/Accounts/SavingsGoal/GetAllSavingsGoal" -> {
                        // Served from the repository without any network call and without a
                        // refresh first, unlike the accounts branch.
                        val response = savingsGoalRepository.getResponseForSencha(
                            URI(wsr.rootUrl).path
                        )

                        WebServiceResponse(response, null, mapOf(), 200, "OK")
                    }

                    "/Accounts/CardManagementSca/GetCards" -> {
                        val response = cardsRepository.getResponseForSencha(
                            URI(wsr.rootUrl).path
                        )

                        WebServiceResponse(response, null, mapOf(), 200, "OK")
                    }

                    "/Accounts/SavingsGoal/DeleteSavingsGoal" -> {
                        // The server call comes first and the forced refresh second. If the
                        // refresh throws, dispatch returns a 500 even though the delete response
                        // has already arrived.
                        val response = sendPost(wsr)

                        runBlocking {
                            savingsGoalRepository.refreshSavingsGoals(force = true)
                        }

                        response
                    }

                    "/Security/Logout/Logout" -> {
                        // The EvdeDex session ends before the logout request is sent. Timeout
                        // logout skips this step.
                        evdeDexWrapper.endSession(logoutFromAllScopes = false)

                        // Sends the logout, then always clears user data, through
                        // sendAndClearSession.
                        sendAndClearSession(wsr)
                    }

                    "/Security/Logout/LogoutViaTimeout" -> {
                        sendAndClearSession(wsr)
                    }

                    "/Security/LoginWithGuid/LoginWithGuid" -> {
                        // The login body goes to the repository, and the response is then read
                        // under "/Security/Login/LoginWithGuid", not under the request's own path.
                        runBlocking {
                            securityRepository.loginWithGuid(wsr.httpBody)
                        }

                        val response = securityRepository.getResponseForSencha(
                            "/Security/Login/LoginWithGuid"
                        )

                        WebServiceResponse(response, null, mapOf(), 200, "OK")
                    }

                    "/Payments/SolvaVik/SetSolvaVikSettings" -> {
                        sendPost(wsr)
                    }

                    "/Customer/AccountDescriptions/UpdateAccountDescription" -> {
                        val response = sendPost(wsr)

                        // Runs whatever the response code is, including for timeout and insecure
                        // responses, because sendPost returns those instead of throwing.
                        accountsRepository.invalidateLastFetch()

                        response
                    }

                    "/Security/LoginWithGuid/GetLoginAuthFactors" -> {
                        val response = sendPost(wsr)

                        // Stores rawData whatever the status code, so an error or timeout response
                        // is stored too.
                        securityRepository.storeAuthFactors(response.rawData)

                        response
                    }

                    else -> sendPost(wsr)
                }
            }
        } catch (e: Exception) {
            // Reaches this catch on any exception: a malformed URL, a bad content type, a failing
            // repository, or an I/O error not caught in sendPost or sendGet.
            Logger.d(e)

            WebServiceResponse(500, "Unknown error")
        }
    }

    /**
     * The finally block clears user data even when sendPost throws. The exception still
     * propagates, and dispatch then turns it into a 500.
     */
    fun sendAndClearSession(wsr: WebServiceRequest): WebServiceResponse {
        try {
            return sendPost(wsr)
        } finally {
            clearSessionData.clearUserData()
        }
    }

    /**
     * toMediaType throws IllegalArgumentException for a malformed contentType, and so does url()
     * for an invalid URL. Neither is caught here, so both reach dispatch's catch.
     */
    fun sendPost(wsr: WebServiceRequest): WebServiceResponse {
        val request =
            Request.Builder()
                .url(wsr.rootUrl)
                .post(wsr.httpBody.toRequestBody(wsr.contentType.toMediaType()))

        return try {
            // use closes the response once the body has been read into a String. The hash covers
            // the first certificate of the TLS peer chain; without TLS the handshake is null, so
            // the hash is null.
            executeCall(bagClient.newCall(request.build())).use { response ->
                WebServiceResponse(
                    response.body?.string(),
                    response.handshake?.peerCertificates?.firstOrNull()?.encoded?.let {
                        CryptoUtils.hash(
                            it,
                        )
                    },
                    response.headers.toMultimap(),
                    response.code,
                    response.message,
                )
            }
        } catch (e: SocketTimeoutException) {
            // Only these three exception types are mapped. Any other IOException propagates to the
            // caller.
            WebServiceResponse.timeoutConnection()
        } catch (e: SSLException) {
            WebServiceResponse.insecureConnection()
        } catch (e: SecurityException) {
            WebServiceResponse.insecureConnection()
        }
    }

    /**
     * Each call builds a fresh client from baseClient through newBuilder. Because redirects are
     * disabled, a 3xx reply is returned as it is, with its Location header in the header map, and
     * is not followed.
     */
    fun sendGet(wsr: WebServiceRequest): WebServiceResponse {
        val request =
            Request.Builder()
                .url(wsr.rootUrl)
                .get()

        return try {
            executeCall(
                HttpSupport.applyDefaults(
                    baseClient.newBuilder().followRedirects(false)
                        .followSslRedirects(false),
                ).build()
                    .newCall(request.build()),
            ).use { response ->
                WebServiceResponse(
                    response.body?.string(),
                    response.handshake?.peerCertificates?.firstOrNull()?.encoded?.let {
                        CryptoUtils.hash(
                            it,
                        )
                    },
                    response.headers.toMultimap(),
                    response.code,
                    response.message,
                )
            }
        } catch (e: SocketTimeoutException) {
            WebServiceResponse.timeoutConnection()
        } catch (e: SSLException) {
            WebServiceResponse.insecureConnection()
        } catch (e: SecurityException) {
            WebServiceResponse.insecureConnection()
        }
    }
}
