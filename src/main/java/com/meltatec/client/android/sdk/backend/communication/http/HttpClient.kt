/*
 * Sends one HTTP request over an HttpURLConnection and turns the outcome into an HttpResponse,
 * with optional public-key pinning. request first validates the method, then sets the timeouts,
 * headers and method, and obtains the output stream. If pins were supplied, it reads the server
 * certificate chain and requires the Base64 SHA-256 hash of some certificate's public key to equal
 * some pin before the body is written. The status code decides whether the response body is read.
 * Exceptions become CommunicationError, and the finally block releases the stream and the
 * connection on every path.
 */
package com.meltatec.client.android.sdk.backend.communication.http

import android.net.TrafficStats
import android.util.Base64

import app.net.ClickTracer

import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.wrappers.URL

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URLConnection
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.HttpsURLConnection

/**
 * Each pin is the Base64 (no wrap) SHA-256 digest of an encoded public key. An empty list skips
 * pinning entirely.
 */
class HttpClient(
    private val sha256SPKIPins: List<String>
) : IHttpClient {
    @Suppress("BlockingMethodInNonBlockingContext")
    override fun request(httpRequest: HttpRequest): HttpResponse {
        // These are declared outside try so that finally can clean up after an early return or a
        // thrown exception.
        var openedConnection: HttpURLConnection? = null
        var openedStream: OutputStream? = null
        return try {
            // A blank method throws InvalidOperationException, which the catch below returns as
            // CommunicationError instead of propagating it.
            validateRequest(httpRequest)

            val url: URL = httpRequest.url
            Log.logger.debug("posting message to URL %1\$s".format(url.toString()))
            // A URL whose connection is not an HttpURLConnection fails this cast, and the catch
            // also reports that as CommunicationError.
            val urlConnection = url.openConnection() as HttpURLConnection
            openedConnection = urlConnection
            urlConnection.connectTimeout = httpRequest.connectionTimeout
            urlConnection.readTimeout = httpRequest.responseTimeout

            addHeaders(urlConnection, httpRequest.headers)
            urlConnection.requestMethod = httpRequest.method
            urlConnection.doOutput = true
            urlConnection.doInput = true

            // Tags this thread's traffic with its id, truncated to Int, for TrafficStats
            // accounting.
            TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
            // Opening the output stream connects, so the server certificates are available below
            val stream = ClickTracer.getOutputStream(urlConnection)
            openedStream = stream

            // Pins are checked after connecting but before the body is written, so a failed check
            // never sends the body.
            if (sha256SPKIPins.isNotEmpty()) {
                if (urlConnection !is HttpsURLConnection) {
                    // The early returns here still run finally, which closes the stream and
                    // disconnects.
                    return HttpResponse.Failed.CertificateError("certificate pin verification not supported for non-https requests")
                }

                val certificateChain = readServerCertificateChain(urlConnection)

                if (certificateChain == null) {
                    return HttpResponse.Failed.CertificateError("no certificates found in server response")
                } else if (certificateChain.count() == 0) {
                    return HttpResponse.Failed.CertificateError("failed reading the entire certificate chain")
                } else{
                    // A match anywhere in the chain is enough. For example, a pin for an
                    // intermediate key accepts any leaf it signed.
                    val validPin = findMatchedPinInChain(certificateChain, sha256SPKIPins)
                    if(validPin == null) {
                        return HttpResponse.Failed.CertificateError("certificate mismatch")
                    }
                }
            }

            // Kotlin's toByteArray encodes as UTF-8.
            val bytes: ByteArray = httpRequest.body.toByteArray()
            stream.write(bytes)
            stream.flush()
            // The stream is already closed here, so the repeat close in finally is wrapped in
            // runCatching.
            stream.close()

            val responseCode = ClickTracer.getResponseCode(urlConnection)
            // Only 2xx codes read a body. createHttpResponse maps 4xx codes to BadClientRequest
            // and all other codes to ServerError.
            if (responseCode in 200..299) {
                val inputStream = ClickTracer.getInputStream(urlConnection)
                val response = read(inputStream)
                inputStream.close()

                // Kotlin's String(ByteArray) decodes the body as UTF-8.
                createHttpResponse(
                    String(response.toByteArray()),
                    responseCode
                )
            } else {
                createHttpResponse(responseCode = responseCode)
            }
        } catch (e: Exception) {
            HttpResponse.Failed.CommunicationError(e)
        } finally {
            // runCatching stops a failing close from skipping disconnect or replacing the value
            // being returned.
            runCatching { openedStream?.close() }
            openedConnection?.disconnect()
        }
    }

    /**
     * A null map adds no headers. Keys come from the map itself, so each lookup finds a value.
     */
    private fun addHeaders(urlConnection: URLConnection, headers: Map<String, String>?) {
        if(headers != null) {
            for (key in headers.keys) {
                urlConnection.setRequestProperty(key, headers[key])
            }
        }
    }

    /**
     * Find the matching pin in the certificate chain by scanning
     * for the first pin that matches any of the chain certificates.
     * Chain can be trusted only if we can find at least one matching pin.
     * @param certificates The certificate chain returned with the connected server.
     * @return the matched pin or null if pin not found.
     */
    private fun findMatchedPinInChain(certificates: List<X509Certificate>, sha256Pins: List<String>): String? {
        for (certificate in certificates) {
            val matchedPin = findMatchedPin(certificate, sha256Pins)
            if (matchedPin != null) {
                return matchedPin
            }
        }
        return null
    }

    /**
     * Returns the first pin, in list order, that matches this one certificate.
     */
    private fun findMatchedPin(certificate: X509Certificate, sha256Pins: List<String>): String? {
        for (sha256Pin in sha256Pins) {
            if (isCertificateSpkiMatching(certificate, sha256Pin)) {
                return sha256Pin
            }
        }
        return null
    }

    /**
     * publicKey.encoded is the DER SubjectPublicKeyInfo. NO_WRAP keeps a trailing newline out of
     * the compared string. Any exception counts as no match.
     */
    private fun isCertificateSpkiMatching(certificate: X509Certificate, expectedSPKISha256Base64: String): Boolean {
        return try {
            val subjectPublicKeyInfo = certificate.publicKey.encoded
            val sha256 = MessageDigest.getInstance("SHA-256").digest(subjectPublicKeyInfo)
            val actualSPKISha256Base64 = Base64.encodeToString(sha256, Base64.NO_WRAP)

            actualSPKISha256Base64 == expectedSPKISha256Base64
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns null when the server sent no certificates or the factory fails. Each entry is
     * re-parsed as X.509 so it can be typed as X509Certificate.
     */
    private fun readServerCertificateChain(urlConnection: HttpsURLConnection): List<X509Certificate>? {
        return try {
            val certificates = mutableListOf<X509Certificate>()
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val encoded = urlConnection.serverCertificates

            if (encoded == null || encoded.isEmpty()) {
                return null
            }

            for (certificate in encoded) {
                try {
                    val inputStream: InputStream =
                        ByteArrayInputStream(certificate.encoded)
                    certificates.add(certificateFactory.generateCertificate(inputStream) as X509Certificate)
                } catch (e: Exception) {
                    continue
                }
            }

            certificates
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only the method is checked; the URL and body are not.
     */
    private fun validateRequest(httpRequest: HttpRequest) {
        if(httpRequest.method.isEmpty()) {
            throw InvalidOperationException("Invalid http request method")
        }
    }

    /**
     * Reads in 1 KB chunks until read returns -1. The caller must close the stream.
     */
    fun read(inputStream : InputStream): ByteArrayOutputStream {
        val buffer = ByteArrayOutputStream()
        val data = ByteArray(1024)
        var nRead: Int
        while (inputStream.read(data).also { nRead = it } != -1) {
            buffer.write(data, 0, nRead)
        }
        return buffer
    }

}
