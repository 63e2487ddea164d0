/*
 * Lets WorkManager build UpdateSigFileWorker with a WebServiceClient and a DynatraceTracker
 * supplied by injection, which default reflective construction cannot pass in. Any other worker
 * class name yields null, which leaves creation to WorkManager's default fallback.
 */
package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.util3.DynatraceTracker
import app.webservice.client.WebServiceClient
import javax.inject.Inject
import uk.co.zaldarix.mobile.services.UpdateSigFileWorker

class UpdateSigFileWorkerFactory @Inject constructor(
    private val httpHelper: WebServiceClient,
    private val dynatraceWrapper: DynatraceTracker,
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        return when (workerClassName) {
            // Matching uses the fully qualified class name stored with the work request, so moving
            // or renaming the worker class stops earlier-enqueued requests from matching here.
            UpdateSigFileWorker::class.java.name ->
                UpdateSigFileWorker(
                    httpHelper = httpHelper,
                    dynatraceWrapper = dynatraceWrapper,
                    context = appContext,
                    workerParams = workerParameters,
                )
            else -> null
        }
    }
}
