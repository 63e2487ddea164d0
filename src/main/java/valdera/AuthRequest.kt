/*
 * Authenticates a consumer against an identity-provider service over HTTP and hands either a
 * Consumer record or a classified error to the ConsumerRegistry. authenticate picks a flow from
 * the auth params' type, createAuthRequest builds the URL and JSON body, sendRequest adds headers
 * and passes the request to HttpHandler, and AuthRequestCallback parses the response and may start
 * follow-up requests. Three shared mutable flags link these steps: an unauthenticated flow first
 * calls the anonymous endpoint, stores that token as the auth key, then calls the connector
 * endpoint with it. A step-up whose stored JWT is missing or expired runs that same chain, stores
 * the result as the id token and retries AUTH.
 */
package valdera

import android.content.Context
import android.os.Build
import app.auth.AuthParams
import app.auth.AuthType
import app.auth.AuthType.AUTH
import app.auth.AuthType.SIGN_UP
import app.auth.AuthType.UN_AUTH
import app.body.JsonObjectBody
import app.concurrency.JwtParser
import app.core.Callback2
import errors.ErrorCode
import failure.AuthErrorType
import app.http2.HttpErrorException
import app.http2.HttpHandler
import app.http3.PostRequest
import app.logging2.EvdeDexLog as Logger
import app.message.Consumer
import app.network.OperationType.AUTHENTICATION_AUTHED_FLOW
import app.network.OperationType.AUTHENTICATION_CODE_PKCE_FLOW
import app.network.OperationType.AUTHENTICATION_NON_AUTHED_FLOW
import app.network.OperationType.AUTHENTICATION_SIGNUP_FLOW
import app.network.OperationType.AUTHENTICATION_STEP_UP_FLOW
import app.storage.ConsumerStorage
import callbacks.ConsumerRegistry
import org.json.JSONObject
import result.ErrorInfo
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Every result, success or error, goes through authCallBack, so a null registry drops them all;
 * certificates are only attached to each request as tags.
 */
internal class AuthRequest(
    private val applicationContext: Context,
    private val brandId: String,
    private val idpDomain: String?,
    private val lpAuthenticationParams: AuthParams?,
    private val hostVersion: String?,
    private val certificates: List<String>?,
    private val unAuthConnectorId: String?,
    private val authConnectorId: String?,
    private val performSteUp: Boolean,
    private val authCallBack: ConsumerRegistry?
) {

    /**
     * Set by cancel and reset by authenticate; only sendRequest and handleSuccess read it, so a
     * cancel stops later sends and consumer delivery but not error dispatch or token persistence.
     */
    private var aborted = false
    /**
     * When true, a UN_AUTH URL points at the anonymous authorize endpoint; the callback clears it
     * after the first UN_AUTH response, on any UN_AUTH error and on a parse failure.
     */
    private var anonymous = false
    /**
     * Marks a UN_AUTH chain started by refreshUnAuthToken, so its final token is stored and AUTH
     * retried instead of the token being delivered as a consumer.
     */
    private var refreshingUnAuth = false

    /**
     * Reads the consumer id and original consumer id from the JWT through JwtParser and registers
     * a Consumer carrying the original auth params, brand and raw JWT.
     */
    private fun handleSuccess(jwt: String?) {
        if (aborted) {
            return
        }
        val consumerId = JwtParser.getConsumerId(jwt)
        val originalConsumerId = JwtParser.getOriginalConsumerId(jwt)
        Logger.debug(
            LOG_TAG,
            "handleSuccess: Extracted consumerId: " +
                Logger.maskPii(consumerId)
        )
        authCallBack?.addConsumer(
            Consumer(
                lpAuthenticationParams,
                brandId,
                consumerId,
                originalConsumerId,
                jwt
            )
        )
    }

    /**
     * Builds an ErrorInfo for the registry; an explicit reason always wins, otherwise the reason
     * is derived from the exception type, then its HTTP status, then the internal error code in
     * the response body.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun sendErrorCallback(
        throwable: Exception?,
        authFailureReason: AuthErrorType?
    ) {
        Logger.error(
            LOG_TAG,
            ErrorCode.ERR_0000013F,
            "sendErrorCallback: Sending error callback. " +
                "(AuthFailureReason: $authFailureReason)",
            throwable
        )
        try {
            val statusCode = (throwable as? HttpErrorException)?.statusCode
            val internalErrorCode = (throwable as? HttpErrorException)?.parseInternalErrorCode()

            // The order of the branches matters: a 598 or 599 status gives NETWORK, 503 gives
            // IDP_FAILURE, 401 with an internalErrorCode of 1012 gives TOKEN_EXPIRED, and 597, 404
            // or a null throwable fall through to UNKNOWN.
            val errorReason = authFailureReason ?: when {
                throwable is SSLPeerUnverifiedException -> AuthErrorType.INVALID_CERTIFICATE
                throwable is UnknownHostException -> AuthErrorType.CLIENT
                statusCode == 598 || statusCode == 599 -> AuthErrorType.NETWORK
                statusCode in 500..596 -> AuthErrorType.IDP_FAILURE
                internalErrorCode == 1012 -> AuthErrorType.TOKEN_EXPIRED
                else -> AuthErrorType.UNKNOWN
            }

            authCallBack?.let {
                val errorInfo = ErrorInfo(errorReason, throwable, statusCode)
                it.dispatchError(errorInfo)
            }
        } catch (e: Exception) {
            Logger.error(
                LOG_TAG,
                ErrorCode.ERR_00000140,
                "sendErrorCallback: Failed to send error callback: ",
                e
            )
            authCallBack?.dispatchError(ErrorInfo(AuthErrorType.UNKNOWN, e, null))
        }
    }

    /**
     * A null body, non-JSON text, a missing field (optString gives an empty string) or a
     * non-numeric value all make toInt or the parser throw, which runCatching turns into null.
     */
    private fun HttpErrorException.parseInternalErrorCode(): Int? {
        return runCatching {
            JSONObject(responseBody!!)
                .optString("internalErrorCode").toInt()
        }.getOrNull()
    }

    /**
     * Called when step-up has no stored JWT or the IDP answers 401 with internal code 1012; the
     * refresh needs the UnAuth connector for its second request, so without one step-up is
     * reported as failed.
     */
    private fun refreshUnAuthToken(throwable: Exception?) {
        Logger.warning(
            LOG_TAG,
            "Refresh Un Auth token because: $throwable"
        )
        if (unAuthConnectorId.isNullOrEmpty()) {
            Logger.warning(
                LOG_TAG,
                "Missing UnAuth connectorId. Abort Step-up"
            )
            sendErrorCallback(throwable, AuthErrorType.STEP_UP_FAILURE)
            return
        }
        // anonymous sends the first request to the anonymous endpoint, and refreshingUnAuth makes
        // the callback turn the later connector response into an AUTH retry.
        refreshingUnAuth = true
        anonymous = true
        sendRequest(createAuthRequest(UN_AUTH))
    }

    /**
     * Besides returning the body, this sets the request's operation type; a null result means
     * nothing worth sending, and createAuthRequest drops AUTH requests in that case.
     */
    private fun buildRequestBody(
        authType: AuthType?,
        postRequest: PostRequest
    ): JSONObject? {
        val requestBody = JSONObject()
        try {
            // Later setRequestType calls override earlier ones: code alone stays AUTHED, code with
            // step-up becomes STEP_UP, and code with a verifier ends as CODE_PKCE even when
            // step-up is on.
            return when (authType) {
                AUTH -> {
                    postRequest.setRequestType(AUTHENTICATION_AUTHED_FLOW)
                    val code = lpAuthenticationParams?.code
                    val idToken = lpAuthenticationParams?.idToken

                    // An authorization code takes precedence over an id token when both are set.
                    when {
                        !code.isNullOrEmpty() -> {
                            requestBody.put("code", code)
                            if (performSteUp) {
                                requestBody.put("lp_jwt", getLpJwt())
                                postRequest.setRequestType(
                                    AUTHENTICATION_STEP_UP_FLOW
                                )
                            }
                            // An empty or null redirect URI is replaced by the fixed default so
                            // the field is always present.
                            requestBody.put(
                                "redirect_uri",
                                lpAuthenticationParams?.redirectUri.takeUnless {
                                    it.isNullOrEmpty()
                                } ?: "https://redirect.example"
                            )
                            val codeVerifier = lpAuthenticationParams?.codeVerifier
                            if (!codeVerifier.isNullOrEmpty()) {
                                requestBody.put("code_verifier", codeVerifier)
                                postRequest.setRequestType(
                                    AUTHENTICATION_CODE_PKCE_FLOW
                                )
                            }
                            requestBody
                        }

                        !idToken.isNullOrEmpty() -> {
                            requestBody.put("id_token", idToken)
                            if (performSteUp) {
                                requestBody.put("lp_jwt", getLpJwt())
                                postRequest.setRequestType(
                                    AUTHENTICATION_STEP_UP_FLOW
                                )
                            }
                            requestBody
                        }

                        else -> {
                            // AUTH with neither code nor id token is reported as AUTH_INVALID, and
                            // the null body then stops the request from being sent.
                            sendErrorCallback(
                                Exception(
                                    "getRequestBody: " +
                                        "Failed to authenticate. No JWT nor " +
                                        "authKey was provided"
                                ),
                                AuthErrorType.AUTH_INVALID
                            )
                            null
                        }
                    }
                }

                UN_AUTH -> {
                    // Reads the stored auth key, which is empty until the anonymous step has
                    // stored one, so the anonymous call is sent with no body.
                    val idToken = loadIdToken()
                    if (!idToken.isNullOrEmpty()) {
                        requestBody.put("id_token", idToken)
                        postRequest.setRequestType(
                            AUTHENTICATION_NON_AUTHED_FLOW
                        )
                        requestBody
                    } else {
                        null
                    }
                }

                else -> {
                    // Sign-up sends no body; the request still goes out because only AUTH is
                    // dropped on a null body.
                    postRequest.setRequestType(AUTHENTICATION_SIGNUP_FLOW)
                    null
                }
            }
        } catch (e: Exception) {
            Logger.error(
                LOG_TAG,
                ErrorCode.ERR_0000013D,
                "getRequestBody: Failed to build request body for request " +
                    "of type: $authType. ",
                e
            )
            // Any failure while filling the body is reported as a CLIENT error and yields no body.
            sendErrorCallback(
                Exception(
                    "getRequestBody: " +
                        "Failed to build request body for request of type: $authType"
                ),
                AuthErrorType.CLIENT
            )
            return null
        }
    }

    /**
     * The operation type given here is only a starting value that buildRequestBody overwrites; the
     * callback is bound to authType so the response is parsed for the same flow.
     */
    private fun createAuthRequest(authType: AuthType?): PostRequest? {
        val postRequest = PostRequest(
            generateIdpRequestUrl(authType),
            AUTHENTICATION_AUTHED_FLOW
        )
        val requestBody = buildRequestBody(authType, postRequest)
        requestBody?.let {
            postRequest.setResult(JsonObjectBody(it))
        } ?: run {
            if (authType == AUTH) {
                return null
            }
        }
        postRequest.setCallback(
            AuthRequestCallback(authType, this, postRequest)
        )
        return postRequest
    }

    private fun generateIdpRequestUrl(authType: AuthType?): String? {
        return try {
            when (authType) {
                AUTH -> {
                    if (performSteUp || authConnectorId != null) {
                        String.format(
                            "https://%s/api/account/%s/app/%s/%s?v=3.0",
                            idpDomain,
                            brandId,
                            authConnectorId,
                            AUTHENTICATE
                        )
                    } else {
                        String.format(
                            "https://%s/api/account/%s/app/default/%s?v=2.0",
                            idpDomain,
                            brandId,
                            AUTHENTICATE
                        )
                    }
                }

                UN_AUTH -> {
                    // The anonymous endpoint is used only for the first step of a UN_AUTH chain;
                    // the second step goes to the UnAuth connector path.
                    if (anonymous) {
                        String.format(
                            "https://%s/api/account/%s/anonymous/authorize",
                            idpDomain,
                            brandId
                        )
                    } else {
                        String.format(
                            "https://%s/api/account/%s/app/%s/%s?v=3.0",
                            idpDomain,
                            brandId,
                            unAuthConnectorId,
                            AUTHENTICATE
                        )
                    }
                }

                else -> String.format(
                    "https://%s/api/account/%s/%s?v=1.0",
                    idpDomain,
                    brandId,
                    SIGNUP
                )
            }
        } catch (e: Exception) {
            Logger.error(
                LOG_TAG,
                ErrorCode.ERR_0000013E,
                "generateIdpRequestUrl: " +
                    "Failed to generate IDP request URL. ",
                e
            )
            // A formatting failure is reported as a CLIENT error and the null URL is passed on to
            // the PostRequest.
            sendErrorCallback(
                Exception(
                    "generateIdpRequestUrl: " +
                        "Failed to generate IDP request URL. $e"
                ),
                AuthErrorType.CLIENT
            )
            null
        }
    }

    private fun sendRequest(postRequest: PostRequest?) {
        // A null request means a builder has already reported its error, so nothing more is done
        // here.
        if (postRequest == null || aborted) {
            return
        }
        postRequest.setTags(certificates)
        Logger.debug(
            LOG_TAG,
            "sendGeneralRequest: IDP request url : ${postRequest.getUrl()}"
        )
        postRequest.setTimeout(30_000) // 30 seconds
        addDeviceHeaders(postRequest)
        HttpHandler.send(postRequest)
    }

    /**
     * Newlines are removed from the brand id because HTTP header values cannot contain line
     * breaks.
     */
    private fun addDeviceHeaders(postRequest: PostRequest) {
        postRequest.addHeader("sdkVersion", hostVersion)
        postRequest.addHeader("platform", "Android")
        postRequest.addHeader("platformVer", Build.VERSION.SDK_INT.toString())
        postRequest.addHeader("device", Build.MODEL)
        postRequest.addHeader(
            "applicationId",
            brandId.replace(
                "\n",
                ""
            )
        )
    }

    /**
     * Returns the stored auth key for the brand, or null when none is stored; the UN_AUTH body
     * sends it as id_token.
     */
    private fun loadIdToken(): String? {
        return ConsumerStorage
            .get(applicationContext).getAuthKey(brandId, null)
    }

    /**
     * A null token leaves storage unchanged; the stored value is what getLpJwt later sends as
     * lp_jwt.
     */
    private fun persistIdToken(idToken: String?) {
        idToken?.also {
            ConsumerStorage
                .get(applicationContext).setIdToken(brandId, it)
        }
    }

    /**
     * Storing an empty string, as onError does, makes the next UN_AUTH body null because
     * loadIdToken then returns an empty value.
     */
    private fun persistAuthKey(authKey: String?) {
        authKey?.also {
            ConsumerStorage.get(applicationContext).setAuthKey(brandId, it)
        }
    }

    /**
     * Returns an empty string rather than null when nothing is stored, which authenticate treats
     * as missing.
     */
    private fun getLpJwt(): String? {
        return ConsumerStorage.get(applicationContext).getIdToken(brandId, "")
    }

    /**
     * Entry point; it can be called again after cancel because it clears the abort flag first.
     */
    fun authenticate() {
        aborted = false

        // Null auth params fall back to the unauthenticated flow, so a caller with no params gets
        // an anonymous-then-connector chain.
        val authType = if (lpAuthenticationParams != null) lpAuthenticationParams.authType else UN_AUTH
        when (authType) {
            AUTH -> {
                if (performSteUp) {
                    // Step-up needs a stored JWT to send as lp_jwt; without one the refresh chain
                    // runs first and the AUTH request is sent only after it succeeds.
                    getLpJwt().takeIf { !it.isNullOrEmpty() } ?: run {
                        refreshUnAuthToken(
                            Exception("Missing authentication token.")
                        )
                        return
                    }
                }
            }

            UN_AUTH -> anonymous = true
            SIGN_UP -> Unit
            else -> {
                Logger.error(
                    LOG_TAG,
                    ErrorCode.ERR_0000013B,
                    "authenticate: Unknown authentication type found: " +
                        "$authType."
                )
                sendErrorCallback(
                    Exception(
                        "authenticate: Unknown authentication type found: " +
                            "$authType."
                    ),
                    AuthErrorType.AUTH_INVALID
                )
                return
            }
        }

        Logger.info(
            LOG_TAG,
            "authenticate: Send request to authenticate. Consumer type: " +
                "$authType"
        )
        sendRequest(createAuthRequest(authType))
    }

    /**
     * Only sets the flag; a request already handed to HttpHandler still completes and its callback
     * still runs.
     */
    fun cancel() {
        aborted = true
    }

    /**
     * Handles the response of one request; it reads and changes the outer request's flags and
     * calls its private helpers, so each follow-up step is started from here.
     */
    internal class AuthRequestCallback(
        private val authType: AuthType?,
        private val authRequest: AuthRequest,
        private val postRequest: PostRequest
    ) :
        Callback2<String?, Exception?> {

        override fun onError(exception: Exception?) {
            Logger.debug(
                LOG_TAG,
                "Error: idp url = " + postRequest.getUrl() + ". Exception ",
                exception
            )

            // Cases that do not return below fall through to the generic error report at the end.
            when {
                exception != null && authType == UN_AUTH -> {
                    authRequest.anonymous = false
                    val wasRefreshing = authRequest.refreshingUnAuth
                    authRequest.refreshingUnAuth = false
                    val errorCode = exception.message
                    // For example, a UN_AUTH failure whose message contains 2001 while an auth key
                    // is stored clears that key and is reported as USER_EXPIRED rather than by
                    // status code.
                    val return2001 = errorCode?.contains("2001") == true
                    if (return2001 && !authRequest.loadIdToken().isNullOrEmpty()) {
                        authRequest.persistAuthKey("")
                        authRequest.sendErrorCallback(
                            exception,
                            AuthErrorType.USER_EXPIRED
                        )
                        return
                    }
                    // A failure inside a step-up refresh chain is reported as STEP_UP_FAILURE
                    // instead of a generic reason.
                    if (wasRefreshing) {
                        authRequest.sendErrorCallback(exception, AuthErrorType.STEP_UP_FAILURE)
                        return
                    }
                }

                exception != null && authType == AUTH && authRequest.performSteUp -> {
                    // If the AUTH retry after a refresh fails, it is reported rather than
                    // refreshed again, so a repeated 401/1012 cannot loop forever.
                    if (authRequest.refreshingUnAuth) {
                        Logger.warning(
                            LOG_TAG,
                            "Failed to refresh UnAuth token. Abort step up. $exception"
                        )
                        authRequest.refreshingUnAuth = false
                    } else {
                        val statusCode =
                            (exception as? HttpErrorException)?.statusCode
                        val internalErrorCode =
                            (exception as? HttpErrorException)?.let {
                                with(authRequest) { it.parseInternalErrorCode() }
                            }
                        // Only a 401 carrying internal code 1012 triggers a refresh; other step-up
                        // failures are reported as usual.
                        if (statusCode == 401 && internalErrorCode == 1012) {
                            authRequest.refreshUnAuthToken(exception)
                            return
                        }
                    }
                }
            }

            authRequest.sendErrorCallback(exception, null)
        }

        /**
         * An empty response ends the flow with no success or error callback; a missing token field
         * makes getString throw and is reported as a CLIENT error.
         */
        @Suppress("TooGenericExceptionCaught")
        override fun onSuccess(idpResponse: String?) {
            Logger.debug(
                LOG_TAG,
                "onSuccess " + Logger.maskPii(idpResponse)
            )
            // Any AUTH response ends a refresh chain, so a later AUTH failure can trigger a
            // refresh again.
            if (authType == AUTH) {
                authRequest.refreshingUnAuth = false
            }
            if (idpResponse.isNullOrEmpty()) {
                return
            }

            try {
                val jsonObject = JSONObject(idpResponse)

                val jwt = when (authType) {
                    // AUTH and UN_AUTH responses carry the JWT under token, while sign-up
                    // responses carry it under jwt.
                    AUTH -> jsonObject.getString("token")

                    UN_AUTH -> {
                        val responseToken = jsonObject.getString("token")
                        when {
                            // First step of a UN_AUTH chain: the anonymous token becomes the auth
                            // key and the same flow is sent again, now to the connector path with
                            // that key as id_token.
                            authRequest.anonymous -> {
                                authRequest.anonymous = false

                                authRequest.persistAuthKey(responseToken)
                                authRequest.sendRequest(
                                    authRequest.createAuthRequest(authType)
                                )
                                return
                            }

                            // Second step of a refresh chain: the connector token is stored as the
                            // id token that getLpJwt reads, then AUTH is retried with it as
                            // lp_jwt.
                            authRequest.refreshingUnAuth -> {

                                authRequest.persistIdToken(responseToken)
                                authRequest.sendRequest(
                                    authRequest.createAuthRequest(AUTH)
                                )
                                return
                            }
                        }
                        responseToken
                    }

                    else -> {
                        jsonObject.getString("jwt")
                    }
                }
                authRequest.handleSuccess(jwt)
            } catch (e: Exception) {
                Logger.error(
                    LOG_TAG,
                    ErrorCode.ERR_0000013C,
                    "getHttpPostRequest: Failed to parse response: ",
                    e
                )
                // Clears the anonymous step so a later UN_AUTH request built without
                // refreshUnAuthToken targets the connector path.
                authRequest.anonymous = false
                authRequest.sendErrorCallback(
                    Exception(
                        "getHttpPostRequest: " +
                            "Failed to parse response"
                    ),
                    AuthErrorType.CLIENT
                )
            }
        }
    }

    /**
     * AUTHENTICATE and SIGNUP fill the last path segment of the IDP URLs.
     */
    companion object {
        private const val LOG_TAG = "AuthRequest"
        private const val AUTHENTICATE = "authenticate"
        private const val SIGNUP = "signup"
    }
}
