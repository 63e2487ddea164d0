/*
 * Single app-wide wrapper that gates monitoring calls on a started flag. Construction launches a
 * coroutine on the main dispatcher that passes every customer number from the security repository
 * to CustomerNumberCollector. start configures the library once and then keeps a root action for
 * 15 seconds. While that action exists, errors, events and the environment value are attached to
 * it; otherwise they go through w_2 directly. stop cancels that window and shuts down, so start
 * can run again.
 */
package app.util3

import android.annotation.SuppressLint
import android.app.Application
import android.webkit.WebView
import app.util2.truncateWithEllipsis
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import p4.c0_2
import p4.q_2
import p4.w_2
import app.config.j
import app.config.k
import app.config.u
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject
import app.di4.ApplicationScope
import app.di4.MainDispatcher
import javax.inject.Singleton

@Singleton
class DynatraceTracker @Inject constructor(
        private val securityRepository: SecurityRepository,
        @ApplicationScope private val applicationScope: CoroutineScope,
        @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) {

    /**
     * Set to true only by start and to false only by stop. reportError, reportEvent and
     * reportDevEnvironment do nothing while it is false.
     */
    var started = false
        private set

    private var startupJob: Job? = null
    /**
     * Non-null only from the first step of the startup coroutine until its 15-second delay ends or
     * stop runs.
     */
    private var rootAction: q_2? = null

    init {
        applicationScope.launch(mainDispatcher) {
            securityRepository.customerNumberFlow().collect(
                    CustomerNumberCollector(
                            this@DynatraceTracker, this))
        }
    }

    fun enterAction(actionName: String): q_2 {
        return w_2.e(actionName)
    }

    // Collapses the individual keypad digit actions into a single action name
    fun normalizeActionName(modifiableAction: c0_2) {
        // Example: "Touch on 7" becomes "Touch on keypad button", while "Touch on 10" or any other
        // name is left unchanged.
        val numericalActions = (0..9).map { "Touch on $it" }

        if (numericalActions.contains(modifiableAction.b())) {
            val originalName = modifiableAction.b()
            modifiableAction.a("Touch on keypad button")
            Logger.debug("Dynatrace: modified action name from [$originalName] to [${modifiableAction.b()}]")
        }
    }

    @SuppressLint("WebViewApiAvailability")
    private fun getWebViewMajorVersion(app: Application): String {
                val currentWebView = WebView.getCurrentWebViewPackage()
                // Keeps the text before the first dot, so "120.0.6099.43" gives "120". If there is
                // no WebView package or no version name, the result is "NA".
                return currentWebView?.versionName?.substringBefore('.') ?: "NA"
    }

    fun reportErrorText(errorName: String, errorText: String) {
        reportError(errorName, Exception(errorText))
    }

    fun reportError(errorName: String, throwable: Throwable) {
        if (started) {
            if (rootAction != null) {
                rootAction?.d(errorName, throwable)
            } else {
                w_2.m(errorName, throwable)
            }
        }
    }

    fun reportEvent(actionName: String, eventText: String) {
        if (started) {
            if (rootAction != null) {
                rootAction?.e("$actionName: $eventText")
            } else {
                // The name is capped with truncateWithEllipsis(100). A name ending in "..." is
                // treated as cut short, and the full eventText is then passed to e as well.
                val name = "$actionName: $eventText".truncateWithEllipsis(100)
                w_2.e(name).apply {
                    if (name.endsWith("...")) {
                        e(eventText)
                    }
                }.c()
            }
        }
    }

    fun reportDevEnvironment(environmentName: String) {
        if (started) {
            if (rootAction != null) {
                rootAction?.b("dev_environment", environmentName)
            } else {
                w_2.e("DynatraceWrapper.reportDevEnvironmentValue").apply {
                    b("dev_environment", environmentName)
                }.c()
            }
        }
    }

    fun reportWebViewInfo(app: Application) {
        if (rootAction != null) {
            rootAction?.b("webview_version", getWebViewMajorVersion(app))
        }
    }

    fun identifyCustomer(customerNumber: String) {
        w_2.j(customerNumber)
    }

    private fun configureUserBehavior() {
        val r = u.f()
            .h(j.USER_BEHAVIOR)
            .g(true)
            .f(true)
            .e()
        w_2.c(r)
    }

    fun start(app: Application) {
        if (!started) {
            val config =
                    k("DYNATRACE_APP_ID",
                            "https://beacon.example/mbeacon")
                            .f(false)
                            .i(true)
                            .k(true)
                            .b { normalizeActionName(it) }
            if ("prod".contentEquals("dev")) config.d(true)
            w_2.r(app, config.a())
            configureUserBehavior()
            // started is set before the coroutine runs, so reports made before rootAction is
            // assigned take the direct w_2 path.
            started = true
            startupJob = applicationScope.launch(mainDispatcher) {
                rootAction = w_2.e("App startup")
                reportWebViewInfo(app)
                // After 15000 ms, c() is called on the root action and it is cleared, so later
                // reports take the direct route.
                delay(15000)
                rootAction?.c()
                rootAction = null
            }
        }
    }

    fun stop() {
        if (started) {
            // Cancelling first stops the delayed coroutine, which would otherwise call c() and
            // clear rootAction after stop has finished. stop makes that call itself instead.
            startupJob?.cancel()
            rootAction?.c()
            rootAction = null
            w_2.f()
            w_2.o()
            started = false
        }
    }
}
