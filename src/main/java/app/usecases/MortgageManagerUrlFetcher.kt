/*
 * Fetches the mortgage servicing hub URL and returns it only when it is non-blank and its scheme
 * is http or https. A thrown exception becomes an error state through toError. A blank URL or a
 * bad scheme yields DataState.Error with code M011.
 */
package app.usecases

import android.net.Uri
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.toError
import app.accounts.api.StatementService
import javax.inject.Inject

class MortgageManagerUrlFetcher @Inject constructor(
    private val statementApi: StatementService
) {
    suspend fun fetchMortgageManagerUrl(): DataState<String> {
        // A thrown exception is logged and returned as a value instead of leaving this method.
        val result = try {
            statementApi.getMortgageServicingHubUrl().toResult()
        } catch (e: Exception) {
            Logger.error(e)
            e.toError()
        }
        return when {
            result is DataState.Success -> {
                val url = result.data
                when {
                    url.isNotBlank() -> {
                        val parsedUrl = Uri.parse(url)
                        if (parsedUrl.scheme == "http" || parsedUrl.scheme == "https") {
                            DataState.Success(url)
                        } else {
                            Logger.warn("Mortgage Manager URL fetch failed, scheme is invalid: ${parsedUrl.scheme?.take(10)}")
                            DataState.Error("M011")
                        }
                    }

                    else -> {
                        Logger.warn("Mortgage Manager URL fetch failed - url is blank")
                        DataState.Error("M011")
                    }
                }
            }

            // An error keeps its own code; any other state, such as Loading or Challenge, maps to
            // M011.
            result is DataState.Error -> DataState.Error(result.code)
            else -> DataState.Error("M011")
        }
    }
}
