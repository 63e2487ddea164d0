/*
 * Builds the app's OkHttp client from a base client: a connectivity check and header injection run
 * first, then network interceptors pin the server certificate and verify a signature on each
 * successful response body. Both checks apply only once CertStore is initialised; until then
 * requests pass unchecked. The cookie jar and the canary hold session state until reset clears
 * both.
 */
package app.api

import android.content.Context
import android.os.Build
import app.auth3.CertStore
import app.device2.ConnectivityInterceptor
import logging.Logger
import app.util3.CryptoUtils.bytesEqual
import app.util3.CryptoUtils.hash
import app.util3.CryptoUtils.verifySignature
import okhttp3.Interceptor.Chain
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

class LiveApiClient (
        private val context: Context,
        baseClient: OkHttpClient
) : LiveApiSession {

    /**
     * Added as the __canary header to each request while non-null; reset sets it back to null.
     */
    override var canary: String? = null

    /**
     * Backs the client's cookie jar; the policy accepts only cookies whose domain matches the
     * server that sent them.
     */
    private val cookieManager = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER) }

    private val deviceName = if (Build.MANUFACTURER == "Amazon") {
        "amazon-fireos"
    } else {
        "Android"
    }

    override val client = baseClient.newBuilder().apply {
        Logger.log("Live API init")

        addInterceptor(ConnectivityInterceptor(context))
        addInterceptor(HeaderInterceptor(headerFunction()))
        // Network interceptors run after a connection is open, which interceptCert needs in order
        // to read the TLS handshake.
        addNetworkInterceptor(CertificateInterceptor(certificateFunction()))
        addNetworkInterceptor(SignatureInterceptor(signatureFunction()))

        cookieJar(JavaNetCookieJar(cookieManager))
        writeTimeout(20, TimeUnit.SECONDS)
        readTimeout(20, TimeUnit.SECONDS)
        applyDefaults()
    }.build()

    private fun interceptHeaders(chain: Chain): Response {
        val request = chain.request().newBuilder().apply {
            addHeader("__device", deviceName)
            addHeader("__appVersion", "84.2.0")
            addHeader("__clientContext", getClientContext())
            addHeader("User-Agent", USER_AGENT)
            addHeader("Accept-Encoding", "identity")

            canary?.let { addHeader("__canary", it) }
        }.build()

        return chain.proceed(request)
    }

    /**
     * Proceeds only when the hash of the first peer certificate's encoded bytes equals CertStore's
     * trusted hash; a missing connection, handshake or certificate, or a mismatch, throws
     * IOException.
     */
    private fun interceptCert(chain: Chain): Response = if (CertStore.isInitialised) {
        chain.connection()
                ?.handshake()
                ?.peerCertificates
                ?.firstOrNull()
                ?.takeIf { bytesEqual(CertStore.trustedTlsCertHash, hash(it.encoded)) }
                ?.let { chain.proceed(chain.request()) }
                ?: throw IOException("Failed MitM")
    } else {
        chain.proceed(chain.request())
    }

    private fun interceptSignature(chain: Chain): Response {
        val response = chain.proceed(chain.request())

        // Unsuccessful responses, and any response received before CertStore is initialised, are
        // returned without a signature check.
        if (response.isSuccessful && CertStore.isInitialised) {
            // peekBody reads the body without consuming it, so callers can still read the returned
            // response.
            val content = response.peekBody(Long.MAX_VALUE).string()
            val contentSignature = response.header("content-signature")

            if (contentSignature == null ||
                    !verifySignature(CertStore.contentPublicKey, content, contentSignature)) {
                // Closing before throwing releases the connection, since the caller never receives
                // this response.
                response.close()
                throw IOException("Failed signature check")
            }
        }

        return response
    }

    private fun headerFunction(): (Chain) -> Response = { chain ->
        interceptHeaders(chain)
    }

    private fun signatureFunction(): (Chain) -> Response = { chain ->
        interceptSignature(chain)
    }

    private fun certificateFunction(): (Chain) -> Response = { chain ->
        interceptCert(chain)
    }

    /**
     * Joins six fields with '|', ending with the screen size in dp, truncated: 1080x1920 pixels at
     * density 3.0 gives 360x640.
     */
    private fun getClientContext(): String {
        return arrayOf (
                "${Build.MANUFACTURER} ${Build.MODEL}",
                deviceName,
                Build.VERSION.RELEASE,
                "Digital Banking",
                "84.2.0",
                context.resources.displayMetrics.let { metrics ->
                    "${(metrics.widthPixels / metrics.density).toInt()}x${(metrics.heightPixels / metrics.density).toInt()}"
                }
        ).joinToString("|")
    }

    override fun reset() {
        cookieManager.cookieStore.removeAll()
        canary = null
    }
}
