/*
 * Exposes the MME SDK's callback-based operations as suspend functions that do not throw to
 * callers. Each private builder wraps one SDK call in suspendCoroutine with a callback class,
 * which resumes either with the result or with the SDK exception, so a failure surfaces at the
 * suspension point. The public methods catch that exception, report it through dynatraceWrapper
 * and return a fallback such as null or false. All calls go through the shared MME.getInstance()
 * object. checkMmeInit runs init with the application, account id and key, and isRegistered reads
 * registration state without suspending.
 */
package app.auth3

import android.app.Application
import android.util.Base64
import app.util3.DynatraceTracker
import com.belnevio.MME
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

// Wrapper around the InMobile MME SDK.
class InAuthClient(
    private val application: Application,
    private val dynatraceWrapper: DynatraceTracker,
) {

    /**
     * Returns null both when generation throws and when the SDK yields null or an empty array. The
     * first case is reported as an exception and the second as error text.
     */
    suspend fun getRegistrationPayload(): ByteArray? = try {
        upgradeOrGeneratePayload().let {
            if (it == null || it.isEmpty()) {
                dynatraceWrapper.reportErrorText(
                    "InAuth.getRegistrationPayload",
                    "Invalid MaaF registration payload"
                )
                null
            } else {
                it
            }
        }
    } catch (e: Exception) {
        dynatraceWrapper.reportError(
            "InAuth.getRegistrationPayload received non-expected error and no recovery attempted",
            e
        )
        null
    }

    /**
     * buildListRequestPayload chooses between a delta request and a full list request; any SDK
     * failure becomes null.
     */
    suspend fun getListRequestPayload(
        updateMalwareList: Boolean,
        updateRootList: Boolean,
    ): ByteArray? = try {
        buildListRequestPayload(updateMalwareList, updateRootList)
    } catch (e: Exception) {
        dynatraceWrapper.reportError("InAuth doGenerateListRequestPayload failed", e)
        null
    }

    /**
     * The second element of the pair is false on both the success and the failure path; only the
     * first element, the log payload or null, varies.
     */
    suspend fun getLogPayload() = try {
        Pair(buildLogPayload(), false)
    } catch (e: Exception) {
        dynatraceWrapper.reportError("InAuth doGenerateLogPayload failed", e)
        Pair(null, false)
    }

    /**
     * A null response returns false without calling the SDK. Otherwise true means handlePayload
     * completed, and false means it threw.
     */
    suspend fun handleRegistrationResponse(data: ByteArray?) = data?.let { nnData ->
        try {
            handlePayload(nnData)
            true
        } catch (e: Exception) {
            dynatraceWrapper.reportError(
                "InAuth.handleRegistrationResponse, doHandlePayload failed",
                e
            )
            false
        }
    } ?: false

    /**
     * Both branches yield Unit, so callers cannot tell success from failure; errors are only
     * reported. Unlike handleRegistrationResponse, null data is passed on to the SDK.
     */
    suspend fun handleSigPayload(data: ByteArray?) = try {
        handlePayload(data)
    } catch (e: Exception) {
        dynatraceWrapper.reportError("InAuth.handleSigPayload, doHandlePayload failed", e)
    }

    /**
     * True only when the init callback returns exactly MME_INIT_SUCCESS. Any other string, a null
     * result, a Base64 decoding error or an SDK exception gives false.
     */
    suspend fun checkMmeInit() = try {
        initMme() == MME_INIT_SUCCESS
    } catch (e: Exception) {
        dynatraceWrapper.reportError("InAuth MME init error", e)
        false
    }

    /**
     * Reads the registration flag synchronously, so it can be called outside a coroutine; an
     * exception from the SDK yields false.
     */
    fun isRegistered(): Boolean {
        return try {
            MME.getInstance().isRegistered
        } catch (e: Exception) {
            dynatraceWrapper.reportError("InAuth MME.isRegister failed", e)
            false
        }
    }

    /**
     * Swallows every exception after reporting it, so callers carry on whether or not the SDK
     * unregistered.
     */
    suspend fun unregisterSafely() {
        try {
            unregister()
        } catch (e: Exception) {
            dynatraceWrapper.reportError("InAuth doUnregister failed", e)
        }
    }

    /**
     * Logs an event before every generation attempt, then returns whatever the SDK produced,
     * including null.
     */
    private suspend fun upgradeOrGeneratePayload(): ByteArray? {
        dynatraceWrapper.reportEvent("InAuth.upgradeOrGeneratePayload", "Generating registration payload")
        return buildRegistrationPayload()
    }

    /**
     * Suspends until RegistrationPayloadCallback resumes the continuation with the payload bytes
     * or with the SDK exception.
     */
    private suspend fun buildRegistrationPayload(): ByteArray? = suspendCoroutine { continuation ->
        MME.getInstance().generateRegistrationPayload(
            callback = RegistrationPayloadCallback(continuation)
        )
    }

    /**
     * The map the SDK passes back is dropped; the coroutine resumes with Unit or rethrows the SDK
     * exception.
     */
    private suspend fun handlePayload(response: ByteArray?) = suspendCoroutine {
        MME.getInstance().handlePayload(
            response,
            PayloadHandledCallback(it)
        )
    }

    private suspend fun buildListRequestPayload(
        updateMalwareList: Boolean,
        updateRootList: Boolean
    ) =
        suspendCoroutine { continuation ->
            val completionHandler = PayloadCompletionHandler(continuation)
            val itemsToUpdate = mutableListOf<String>()
            // The malware flag takes precedence. With updateMalwareList true, a delta request asks
            // for MW_SIG alone and updateRootList is not consulted, so (true, true) sends
            // [MW_SIG]. Otherwise a list request always includes LOG_CONFIG, giving [LOG_CONFIG,
            // ROOT_SIG] for (false, true) and [LOG_CONFIG] for (false, false).
            if (updateMalwareList) {
                itemsToUpdate.add("MW_SIG")
                MME.getInstance()
                    .generateDeltaRequestPayload(
                        itemsToUpdate,
                        null,
                        ByteArrayCallbackAdapter(completionHandler)
                    )
            } else {
                itemsToUpdate.add("LOG_CONFIG")
                if (updateRootList) {
                    itemsToUpdate.add("ROOT_SIG")
                }
                MME.getInstance()
                    .generateListRequestPayload(
                        itemsToUpdate,
                        null,
                        ByteArrayCallbackAdapter(completionHandler)
                    )
            }
        }

    /**
     * Requests the root-check and malware-info logs under a transaction ID built from a new random
     * UUID, so each call carries a distinct ID.
     */
    private suspend fun buildLogPayload() = suspendCoroutine {
        MME.getInstance().generateLogPayload(
            listOf("root_check_logs", "malware_info_logs"),
            null,
            "Android_TransactionID_" + UUID.randomUUID().toString(),
            LogPayloadCallback(it)
        )
    }

    private suspend fun initMme() = suspendCoroutine {
        // The key material is decoded from Base64 on every call. A malformed string makes decode
        // throw before the SDK is reached, and checkMmeInit catches that.
        val encryptionKey =
            Base64.decode(
                "ewogICAgImVuY3J5cHRpb25QdWJLZXkiOiAiTUlJQklqQU5CZ2txaGtpRzl3MEJBUUVGQUFPQ0FROEFNSUlCQ2dLQ0FRRUF1aGxsSkNuUkNhMm16aHd0MDEvR1FTbG5ZcXJCMjlYN1FiUXBZeHZhNXZCWlFzYnlEdXg4cDI5RFptZmxMekVvNmZ4cUo0RXNuQTJlaUU5N3VnUGhKN2hUc0Z4SG1Cd3dXNUp2UGFrcDdzVjVLTUZibU0wWDhzeFNXTUhQcnBWWTFvc3lzWUpDOVJ5eHIyaUkrMmkrUUxuNGNhQm9jamxDbGZYMWNhNDVoZ3AraWZtNlRqSTZWZy91WkFhOWs1a0FlemlzQk13ZFdnb3N3ZWpodU11QmFpcTg0WkdBazJFQSsrd3FaeVA5TVpvaGUyNUluS2hqMkpJSkpteWtoMCtXK0ZsK0dqeExOSThHOU5vNTVYeHVMTjh1bE9BZnFZbFdmNGovaXlHd2Z4U3lqZkx0WWFuMmpxMjZlT2Ntb2dvQWU2U1ZVVEh4LzNHdWhiQklaclBZWHdJREFRQUIiLAogICAgImVuY3J5cHRpb25QdWJLZXlUeXBlIjogIlJTQSIsCiAgICAic2lnbmF0dXJlIjogImZoM1lYMXFEbmZQTzlTT0lVbDNsZ0JFZ0R6NkRaVGJYdU9YMjRIcjNveSs3TjFieEFENDBqMDM0Zmw5TG0zSG9heHhtSEtFVU1BdW9KcVRYeUVKTmNienRKNEsyeDgyQlhxWS8yblR6RlN1SmNNUXZ5QUFxcDVUS3NaaW1sSU0rSnMwbis2QjJtNCt0RVpKQm5aMWtMdDRCTElBVHl4WEVSSjI1aHJtRzZTVnMySktoVWNsOUtWOVI1ZktGcFJPVG42M2tRclFaSSs5aUpsTGx3YmUrOXR6Q0pRL0lxelBteXRGdkZ0UEYwV0hLeUdDR0tWL2xhaG0wT1BJVzN2bCtXVitTd3c4UUJUUlpOdU5abHB2T3BoMWxvelVpNmljK1hTeGdDdy93NnRCNXhGelp1b25qRC9Sd1MxdGZZaE96TGFTUENkeVVCeWJFNjRTUXN2SE9tUT09IiwKICAgICJzaWduYXR1cmVUeXBlIjogIlJTQS1QU1MtU0hBMjU2IiwKICAgICJzaWduaW5nUHViS2V5IjogIk1JSUJJakFOQmdrcWhraUc5dzBCQVFFRkFBT0NBUThBTUlJQkNnS0NBUUVBdWhsbEpDblJDYTJtemh3dDAxL0dRU2xuWXFyQjI5WDdRYlFwWXh2YTV2QlpRc2J5RHV4OHAyOURabWZsTHpFbzZmeHFKNEVzbkEyZWlFOTd1Z1BoSjdoVHNGeEhtQnd3VzVKdlBha3A3c1Y1S01GYm1NMFg4c3hTV01IUHJwVlkxb3N5c1lKQzlSeXhyMmlJKzJpK1FMbjRjYUJvY2psQ2xmWDFjYTQ1aGdwK2lmbTZUakk2VmcvdVpBYTlrNWtBZXppc0JNd2RXZ29zd2VqaHVNdUJhaXE4NFpHQWsyRUErK3dxWnlQOU1ab2hlMjVJbktoajJKSUpKbXlraDArVytGbCtHanhMTkk4RzlObzU1WHh1TE44dWxPQWZxWWxXZjRqL2l5R3dmeFN5amZMdFlhbjJqcTI2ZU9jbW9nb0FlNlNWVVRIeC8zR3VoYkJJWnJQWVh3SURBUUFCIiwKICAgICJzaWduaW5nUHViS2V5VHlwZSI6ICJSU0EiCn0K",
                Base64.DEFAULT
            )

        // The string that InitResultCallback resumes with is the value checkMmeInit compares
        // against MME_INIT_SUCCESS.
        MME.getInstance().init(
            application,
            "ACCOUNT_ID_PLACEHOLDER",
            encryptionKey,
            "APPLICATION_ID_PLACEHOLDER",
            InitResultCallback(it)
        )
    }

    private suspend fun unregister() {
        // The explicit Unit type is needed because UnregisterCallback expects a Continuation<Unit>
        // and discards any bytes the SDK returns.
        suspendCoroutine<Unit> {
            MME.getInstance().unRegister(application, UnregisterCallback(it))
        }
    }

    companion object {
        /**
         * The exact init result string that counts as a successful initialisation.
         */
        const val MME_INIT_SUCCESS = "SUCCESS"
    }
}
