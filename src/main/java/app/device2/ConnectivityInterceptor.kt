/*
 * OkHttp interceptor that checks connectivity before sending each request, then maps host-lookup
 * and connect failures to NoConnectionException; other errors and every response pass through.
 */
package app.device2

import android.content.Context
import common.DataConnectionChecker as NetworkStatusChecker
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(
    private val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkStatusChecker().isConnected(context)) {
            throw NoConnectionException()
        }

        // Both caught types are IOExceptions, as is the replacement, so callers handle one kind of
        // failure.
        return try {
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            throw NoConnectionException()
        } catch (e: ConnectException) {
            throw NoConnectionException()
        }
    }
}
