/*
 * Runs as a background job that asks a server for updated malware and root-detection signature
 * lists, then passes the server's reply back to the same InAuthClient. The two input flags decide
 * what the request payload asks for. The payload is Base64-encoded into a form body and posted to
 * the device registration update endpoint, and the Base64 response is decoded and handed to the
 * client. Errors from building the request onward are reported to the tracker, and the work ends
 * in failure.
 */
package uk.co.zaldarix.mobile.services

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.EnvironmentConfig
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.webservice.client.WebServiceClient
import app.auth3.InAuthClient
import uk.co.zaldarix.mobile.BankingApp
import uk.co.zaldarix.mobile.model.WebServiceRequest
import uk.co.zaldarix.mobile.model.security.AuthenticateDeviceUpdateListModel
import app.util3.CryptoUtils
import app.util3.DynatraceTracker
import app.payment.WebServiceCaller

@HiltWorker
class UpdateSigFileWorker @AssistedInject constructor(
    private val httpHelper: WebServiceClient,
    private val dynatraceWrapper: DynatraceTracker,
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // Requires the application object to be BankingApp; this cast runs before the try, so a
        // mismatch is not caught below.
        val app = applicationContext as BankingApp

        val inAuthClient = InAuthClient(app, dynatraceWrapper)
        // A missing key reads as false, so a job started with neither flag still sends a request.
        val malwareUpdateNeeded = inputData.getBoolean("updateMalwareList", false)
        val rootUpdateNeeded = inputData.getBoolean("updateRootList", false)
        val payload = inAuthClient.getListRequestPayload(malwareUpdateNeeded, rootUpdateNeeded)

        val webServiceCall = WebServiceCaller(httpHelper)

        return try {
            // If the payload is null, string templating makes the body "updatePayload=null".
            val webServiceRequest = WebServiceRequest(
                applicationContext,
                EnvironmentConfig.baseUrl + "Security/DeviceRegistration/Update",
                "POST",
                "updatePayload=${payload?.let { CryptoUtils.encodeBase64String(it) }}",
                false,
                "application/x-www-form-urlencoded",
                null,
                inputData.getString("canary"),
                false
            )

            val webServiceResult = webServiceCall.call(webServiceRequest, AuthenticateDeviceUpdateListModel::class.java)
            // The cast assumes the reply model type; a mismatch throws and is handled by the catch
            // below.
            val updateResponse = (webServiceResult.model as AuthenticateDeviceUpdateListModel).DeviceResponse

            val decodedPayload = CryptoUtils.decodeBase64Bytes(updateResponse)

            // Uses the same client instance that built the request payload.
            inAuthClient.handleSigPayload(decodedPayload)

            Result.success()
        } catch (e: Exception) {
            dynatraceWrapper.reportError("UpdateSigFileWorker doWork failed", e)
            // Returns failure rather than retry, so WorkManager does not rerun this job
            // automatically.
            Result.failure()
        }
    }
}
