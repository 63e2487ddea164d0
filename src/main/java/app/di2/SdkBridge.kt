/*
 * Bridges suspend blocks to callback-based and blocking SDK entry points. Every entry point
 * funnels into runSuspend, which runs the block on Dispatchers.Default and adds evaluation and
 * breadcrumb contexts only when the caller lacks them, so nested calls share one breadcrumb trail.
 * Failures become an InMobileException tagged with the method code or the joined breadcrumbs.
 */
package app.di2

import android.content.Context
import com.belnevio.InMobileCallback
import com.belnevio.InMobileException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEWrapperCallback
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.model.MethodCodes

object SdkBridge {

    fun <T> launchCallback(
        methodCode: Int,
        callback: InMobileCallback<T>,
        scope: CoroutineScope = ContextProvider.scope(),
        block: suspend CoroutineScope.() -> T,
    ) {
        // The callback gets either the result with a null error or a null result with the
        // exception, never both.
        scope.launch {
            runCatching {
                runSuspend(methodCode, block)
            }.onSuccess {
                callback.onComplete(it, null)
            }.onFailure { t ->
                callback.onComplete(null, t as? InMobileException ?: t.toInMobileException(methodCode.toString()))
            }
        }
    }


    fun runMme(
        methodCode: Int,
        callback: MMEWrapperCallback,
        block: suspend CoroutineScope.() -> Map<String, Any?>,
    ) {
        ContextProvider.scope().launch {
            runCatching {
                runSuspend(methodCode, block)
            }.onSuccess {
                // The flag is true with the result map on success, and false with a null map and
                // the exception on failure.
                callback.onComplete(true, it, null)
            }.onFailure { t ->
                callback.onComplete(
                    false,
                    null,
                    t as? InMobileException ?: t.toInMobileException(methodCode.toString()),
                )
            }
        }
    }

    fun requireContext(context: Context?): Context {
        if (context == null) throw InvalidParameterException("Context is null during initialize")
        // A null context throws before anything is attached.
        ContextProvider.attach(context)
        return context
    }

    // Runs the block with the evaluation and breadcrumb contexts, adding whichever the caller lacks.
    suspend fun <T> runSuspend(methodCode: Int, block: suspend CoroutineScope.() -> T): T {
        val key = MethodCodes.getName(methodCode)
        return runCatching {
            val context = buildList {
                add(Dispatchers.Default)

                if (currentCoroutineContext()[EvalContext.Key] == null) {
                    add(EvalContext())
                }

                if (currentCoroutineContext()[BreadcrumbContext.Key] == null) {
                    // This runs only when no outer call supplied a BreadcrumbContext, so nested
                    // calls record no extra key.
                    ApiStatsStore.addKey(key)
                    add(BreadcrumbContext(key))
                }
            }.reduce(CoroutineContext::plus)

            withContext(context) {
                // Every call appends its code to the shared trail. For example, outer code 5
                // calling inner code 7 leaves "5 7".
                coroutineContext[BreadcrumbContext]?.addBreadcrumb(methodCode.toString())


                return@withContext block()
            }
        }.getOrElse { t ->
            val breadcrumbs = currentCoroutineContext()[BreadcrumbContext]?.breadcrumbs()?.joinToString(" ")
            // This runs in the caller's context, not the one built above. At top level there are
            // no breadcrumbs, so it falls back to the method code.
            throw t.toInMobileException(breadcrumbs ?: methodCode.toString())
        }
    }

    fun <T> runInContext(
        methodCode: Int,
        invocationCoroutineContext: CoroutineContext? = null,
        block: suspend CoroutineScope.() -> T,
    ): T = invocationCoroutineContext
        ?.let {
            // A supplied context carries its existing contexts into runSuspend.
            runBlocking(it) {
                runSuspend(methodCode, block)
            }
        }
        ?: run {
            runBlocking {
                runSuspend(methodCode, block)
            }
        }

    fun Throwable.toInMobileException(methodCodeName: String? = null): InMobileException =
        when (this) {
            is InMobileException -> apply { methodCode = methodCodeName }
            else -> {
                val message =
                    "An internal exception made its way to the external API surface and will be reduced to a generic InMobileException. Original stacktrace follows."
                Logger.warn(message)
                Logger.error(this)

                // An existing InMobileException keeps its identity, and only its methodCode is
                // overwritten.
                InMobileException(this.message ?: toString()).apply { methodCode = methodCodeName }
            }
        }
}
