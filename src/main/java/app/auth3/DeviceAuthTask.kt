/*
 * Runs a device check on a coroutine scope: once the auth client initialises, it either registers
 * the device or sends a log payload. Each payload is Base64-encoded and posted as a form body to
 * one of two service paths, and the reply is read into a registration or log model. A successful
 * registration leads into the log step, and the log step can send control back to registration
 * once, with the reRegister flag stopping a second round. Each handled outcome ends in
 * callbacks.onClose, or in callbacks.onOpen when the log reply asks for a tamper error. A log
 * reply that flags malware or root updates also schedules a background worker.
 */
package app.auth3

import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.callbacks.LifecycleListener
import app.di.EnvironmentConfig
import app.payment.WebServiceCaller
import app.util3.CryptoUtils
import app.util3.DynatraceTracker
import app.webservice.client.WebServiceClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import passnumber.keypad.LoadingScreen
import uk.co.zaldarix.mobile.model.WebServiceRequest
import uk.co.zaldarix.mobile.model.WebServiceResult
import uk.co.zaldarix.mobile.model.security.AuthenticateDeviceLogModel
import uk.co.zaldarix.mobile.model.security.AuthenticateDeviceRegistrationModel
import uk.co.zaldarix.mobile.services.UpdateSigFileWorker
import java.time.Duration

class DeviceAuthTask(
    private val appContext: Context,
    application: Application,
    httpHelper: WebServiceClient,
    private val canary: String,
    private val callbacks: LifecycleListener,
    private val applicationScope: CoroutineScope,
    private var dynatraceWrapper: DynatraceTracker,
    private val mainDispatcher: CoroutineDispatcher
) {

    private val authService = InAuthClient(application, dynatraceWrapper)
    private val webServiceClient = WebServiceCaller(httpHelper)

    /**
     * doDeviceChecks returns the launched Job; a failed init skips both network steps and closes
     * at once.
     */
    fun doDeviceChecks() = applicationScope.launch {
        if (authService.checkMmeInit()) {
            dynatraceWrapper.reportEvent("DeviceAuth.doDeviceChecks", "InAuth init success")

            // An unregistered device registers first; registerDevice then calls updateLogs itself
            // on success, so both branches reach the log step.
            if (!authService.isRegistered()) {
                registerDevice(false)
            } else {
                updateLogs(false)
            }

        } else {
            dynatraceWrapper.reportEvent("DeviceAuth.doDeviceChecks", "Allowing - doDeviceChecks - init failed")
            callbacks.onClose()
        }
    }

    /**
     * The single flag picks both the service path and the model class to parse into, so the two
     * always match.
     */
    private fun callWebService2(httpBody: String, isRegistrationCall: Boolean): WebServiceResult<*> {

        val service = if (isRegistrationCall) "Security/DeviceRegistration/Register" else "Security/AuthenticateDevice/Log"
        val url = EnvironmentConfig.baseUrl + service

        val request = WebServiceRequest(
            appContext,
            url,
            "POST",
            httpBody,
            false,
            "application/x-www-form-urlencoded",
            null,
            canary,
            false
        )

        // The caller casts the model with as?, so a reply parsed into the other type, or no model
        // at all, becomes null rather than an exception.
        val result = webServiceClient.call(request, if (isRegistrationCall) AuthenticateDeviceRegistrationModel::class.java else AuthenticateDeviceLogModel::class.java)
        return result
    }


    /**
     * The worker receives both flags and the canary, and it runs no sooner than ten seconds after
     * it is enqueued.
     */
    fun enqueueUpdateWork(logResponse: AuthenticateDeviceLogModel) {
        val inputData = Data.Builder()
            .putBoolean("updateMalwareList", logResponse.UpdateMalware)
            .putBoolean("updateRootList", logResponse.UpdateRoot)
            .putString("canary", canary)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(UpdateSigFileWorker::class.java)
            .setInputData(inputData)
            .setInitialDelay(Duration.ofSeconds(10))
            .build()

        WorkManager.getInstance(appContext).enqueue(workRequest)
    }

    /**
     * reRegister is passed unchanged to updateLogs, where true stops any further registration
     * round.
     */
    suspend fun registerDevice(reRegister: Boolean) {

        val regPayload = authService.getRegistrationPayload()
        if (regPayload == null) {
            dynatraceWrapper.reportEvent("DeviceAuth.registerDevice", "Allowing - registerDevice - getRegistrationPayload null")
            callbacks.onClose()
            return
        }

        try {
            val encoded = CryptoUtils.encodeBase64String(regPayload)
            val postBody = String.format("registerPayload=$encoded")

            val result = callWebService2(postBody, true)

            // The status indicator is a UI call, so it switches to the main dispatcher; it appears
            // on any successful call, even when the model then fails the checks below.
            if (result.isSuccess) {
                withContext(mainDispatcher) {
                    LoadingScreen.getInstance()?.showStatusIndicator(2)
                }
            }

            val regResult = (result.model as? AuthenticateDeviceRegistrationModel)
            if (regResult != null) {
                // A missing DeviceResponse passes null on, leaving handleRegistrationResponse to
                // decide the outcome.
                val responseBytes = regResult.DeviceResponse?.let { CryptoUtils.decodeBase64Bytes(it) }
                if (authService.handleRegistrationResponse(responseBytes)) {
                    updateLogs(reRegister)
                    return
                }
            }

            // This is reached when the cast fails or when the response is rejected.
            dynatraceWrapper.reportEvent("DeviceAuth.registerDevice", "Allowing - registerDevice - Either model null or registration response false")
            callbacks.onClose()

        } catch (e: Exception) {
            dynatraceWrapper.reportError("Allowing - registerDevice - exception in DeviceAuthenticationTask", e)
            callbacks.onClose()
        }
    }

    suspend fun updateLogs(reRegister: Boolean) {

        // getLogPayload returns the payload bytes together with a flag saying whether a new
        // registration is wanted.
        val (dataPayLoad, redirect) = authService.getLogPayload()

        if (dataPayLoad == null) {
            dynatraceWrapper.reportEvent("DeviceAuth.updateLogs", "Allowing - updateLogs - getUpdateDataPayLoad null")
            callbacks.onClose()
            return
        }

        // For example, a first pass (reRegister false) calls registerDevice(true), which on
        // success calls updateLogs(true); if that call redirects again, it closes instead of
        // looping.
        if (redirect) {
            if (!reRegister) {
                registerDevice(true)
            } else {
                callbacks.onClose()
            }
            return
        }

        try {
            val regPayload = CryptoUtils.encodeBase64String(dataPayLoad)
            val postBody = "logPayload=$regPayload"

            val result = callWebService2(postBody, false)
            if (result.isSuccess) {
                withContext(mainDispatcher) {
                    LoadingScreen.getInstance()?.showStatusIndicator(2)
                }

            }
            val regResult = (result.model as? AuthenticateDeviceLogModel)
            // log model that holds information like UpdateMalware etc

            if (regResult == null) {
                dynatraceWrapper.reportEvent("DeviceAuth.updateLogs", "Allowing - AuthenticateDeviceLogModel is null")
                callbacks.onClose()
                return
            }

            // Either flag alone is enough to enqueue the work; the worker reads each flag to know
            // which list to update.
            if (regResult.UpdateMalware || regResult.UpdateRoot) {
                enqueueUpdateWork(regResult)
            }

            // After unregistering, a first pass re-initialises and registers again; a re-register
            // pass instead falls through to the tamper check below, using the same reply.
            if (regResult.UnregisterDevice) {
                authService.unregisterSafely()
                if (!reRegister) {
                    authService.checkMmeInit()
                    registerDevice(true)
                    return
                }
            }

            // ShowTamperError is the only case in this file that ends in onOpen.
            if (!regResult.ShowTamperError) {
                dynatraceWrapper.reportEvent("DeviceAuth.updateLogs", "Allowing - updateLogs - success")
                callbacks.onClose()
            } else {
                callbacks.onOpen()
            }
        } catch (e: Exception) {
            // An exception from encoding, the web call or the client methods inside the try ends
            // in onClose, the same as the null cases.
            dynatraceWrapper.reportError("Allowing - updateLogs - exception in DeviceAuthenticationTask", e)
            callbacks.onClose()
        }
    }

}
