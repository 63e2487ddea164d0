/*
 * Uploads a byte array as a multipart form POST and returns the bytes of the server's response
 * body. One OkHttpClient with long timeouts carries every call. upload builds the form and runs
 * the call on the IO dispatcher. A call ends either with non-empty body bytes or with an
 * exception. InMobileException instances pass through unchanged, while any other throwable is
 * reported to ErrorReporter2 and rethrown as InMobileFailedException.
 */
package app.model

import app.di2.ErrorReporter2
import app.net.executeCall
import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileNetworkException
import com.belnevio.InvalidResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class FileUploader {
    /**
     * A fixed part header, so every upload is sent as form field "payload" with filename
     * "file.txt", whatever the data is.
     */
    private val contentHeaders: Headers = Headers.Builder()
        .add("Content-Disposition", "form-data; filename=\"file.txt\"; name=\"payload\"")
        .build()

    /**
     * Being a var, the client can be replaced after construction. HttpClientConfigurer receives
     * the builder after the timeouts and interceptor are set, just before build.
     */
    var client: OkHttpClient =
        OkHttpClient.Builder()
            .callTimeout(300, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain ->
                // Passes the request on with a freshly rebuilt URL.
                val url = chain.request().url.newBuilder().build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            })
            .also { HttpClientConfigurer.configure(it) }
            .build()

    suspend fun upload(targetUrl: String, fileData: ByteArray): ByteArray {
        return withContext(Dispatchers.IO) {
            try {
                val payload = MultipartBody.Builder().apply {
                    addPart(
                        headers = contentHeaders,
                        body = fileData.toRequestBody(
                            "application/octet-stream".toMediaTypeOrNull(),
                            0,
                            fileData.size
                        )
                    )
                }.setType(MultipartBody.FORM).build()
                val request = Request.Builder().apply {
                    url(targetUrl)
                    post(payload)
                }.build()
                // use closes the response once the body has been read. Example: a 500 reply with
                // body "oops" throws with the message "Invalid response from the server: Code 500:
                // oops".
                client.newCall(request).executeCall().use { response ->
                    when (response.isSuccessful) {
                        false -> throw InMobileNetworkException(
                            "Invalid response from the server: Code ${response.code}: ${
                                response.body?.string()
                            }"
                        )

                        else -> response.body?.bytes().let { bytes ->
                            if (bytes == null || bytes.isEmpty())
                                // A successful reply is still rejected when its body is missing or
                                // has zero bytes.
                                throw InvalidResponseException("Invalid response from the server, response body is null or empty")
                            else bytes
                        }
                    }
                }
            } catch (ex: Throwable) {
                when (ex) {
                    is InMobileException -> throw ex
                    else -> {
                        // The original throwable is reported before it is wrapped, so the report
                        // keeps its real type and stack.
                        ErrorReporter2.reportError(ex)
                        throw InMobileFailedException(
                            "Failed to communicate with the server: ${ex::class.java}: ${ex.message}"
                        )
                    }
                }
            }
        }
    }

    companion object
}
