/*
 * Turns OkHttp responses into exceptions and detects expired tokens. toException gives an
 * HttpErrorException for any code outside 200 to 299, and isTokenExpired checks such an exception
 * for a 401 whose JSON body has the code "0005".
 */
package app.http2

import java.net.HttpURLConnection
import okhttp3.Response
import org.json.JSONObject

fun Response?.toException(): Exception? =
    if (this == null) {
        Exception("On Response Error : no Response")
    } else if (this.code !in 200 until 300) {
        HttpErrorException(
            statusCode = this.code,
            responseBody = this.body?.string()
        )

    } else {
        // A 2xx response yields null, meaning there is no error.
        null
    }

fun Throwable.isTokenExpired() =
    this is HttpErrorException &&
            this.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED &&
            this.responseBody?.let {
                try {
                    JSONObject(it).optString("code") == "0005"
                } catch (e: Throwable) {
                    // A body that is not valid JSON counts as not expired.
                    false
                }
            } ?: false
