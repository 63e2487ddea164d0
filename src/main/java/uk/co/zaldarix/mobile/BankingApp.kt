/*
 * Starts application-wide services in a fixed order in onCreate: a theme observer, the logging
 * tree, cookie-consent handling, a debug-only shortcut, a process lifecycle observer, and the
 * session and survey clients. The app also supplies the WorkManager configuration and exposes
 * analyticsHelper as its analytics. Each stored cookie-consent model flows through
 * CookieConsentCollector. That collector updates analytics, switches Medallia on or off through
 * syncConsentState, and starts or stops Dynatrace. On versions below Android 12, stored theme
 * values flow through NightModeFlowCollector into applyNightMode.
 */
package uk.co.zaldarix.mobile

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import analytics2.AnalyticsManager
import analytics2.AnalyticsTracker
import app.auth3.MeltaTecSessionManager
import co.uk.Nationwide.Mobile.R
import cookie.CookiePreferenceModel
import app.di4.ApplicationScope
import app.di4.DebugFlags
import app.di4.IoDispatcher
import app.di4.MainDispatcher
import app.di.BaseBankingActivity
import app.di.PauseStateObserver
import app.di.UpdateSigFileWorkerFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.util3.DynatraceTracker
import app.util3.DynatraceTree
import app.util3.MedalliaWrapper
import app.support.FeatureFlagResolver
import tracing.MethodTracer
import app.util2.Analytics
import app.util2.AnalyticsProvider
import uk.co.zaldarix.mobile.data.PreferenceStorage
import uk.co.zaldarix.mobile.ui.devpanel.DevPanelActivity
import app.webbridge.WebSessionBridge

class BankingApp : BaseBankingActivity(), Configuration.Provider, AnalyticsProvider {

    companion object {
        /**
         * Assigned only in initLifecycleObserver during onCreate. Reading it before that throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var lifecycleObserver: PauseStateObserver
    }

    @Inject
    lateinit var startupHelper: FeatureFlagResolver

    @Inject
    @MainDispatcher
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    @ApplicationScope
    lateinit var applicationScope: CoroutineScope

    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var optionalWrapper: WebSessionBridge

    @Inject
    lateinit var meltaTecManager: MeltaTecSessionManager

    @Inject
    lateinit var updateSigFileWorkerFactory: UpdateSigFileWorkerFactory

    @Inject
    lateinit var dynatraceWrapper: DynatraceTracker

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var medalliaWrapper: MedalliaWrapper

    @Inject
    lateinit var adobeWrapper: AnalyticsManager

    override val analytics: Analytics get() = analyticsHelper

    /**
     * Adds a launcher shortcut that opens DevPanelActivity. If getSystemService returns no
     * ShortcutManager, the safe call skips adding it.
     */
    private fun addFeatureFlagShortcut() {
        val shortcutManager = getSystemService(ShortcutManager::class.java)

        val intent = Intent(this, DevPanelActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        val shortcut = ShortcutInfo.Builder(this, "feature_flag_shortcut_id")
            .setShortLabel("Feature Flag")
            .setLongLabel("Feature Flag Panel")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut_feature_flag))
            .setIntent(intent)
            .build()

        shortcutManager?.addDynamicShortcuts(listOf(shortcut))
    }

    override fun onCreate() {
        MethodTracer.onApplicationCreate(this)
        // Every later step reads @Inject lateinit fields, so those steps come after
        // super.onCreate.
        super.onCreate()
        startNightModeObserver()
        Logger.plant(DynatraceTree(dynatraceWrapper))
        startConsentFlow()
        // The shortcut is added only when DebugFlags reports debugging enabled.
        if (DebugFlags.isEnabled()) addFeatureFlagShortcut()
        initLifecycleObserver()
        meltaTecManager.startClient()
        startMedalliaSession()
    }

    private fun startMedalliaSession() {
        medalliaWrapper.start()
    }

    /**
     * Each read builds a new Configuration whose workers are created by
     * updateSigFileWorkerFactory.
     */
    override val workManagerConfiguration: Configuration
        get() {
            val config =
                Configuration.Builder().setWorkerFactory(updateSigFileWorkerFactory).build()
            return config
        }

    private fun startNightModeObserver() {
        // Returns on API 31 and above, so the stored theme is applied only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return
        applicationScope.launch {
            // Null values are dropped and repeats are skipped. For example, stored values 2, 2, 1
            // lead to only two calls to applyNightMode.
            preferenceStorage.themeFlow.filterNotNull().distinctUntilChanged()
                .collect(NightModeFlowCollector())
        }
    }

    private suspend fun applyNightMode(nightMode: Int) {
        // Collection runs in applicationScope, so the switch to mainDispatcher makes
        // setDefaultNightMode run on the main dispatcher.
        withContext(mainDispatcher) {
            // A stored value of 0 falls back to following the system setting
            val mode = if (nightMode == 0) {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            } else nightMode
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    private fun initLifecycleObserver() {
        lifecycleObserver = PauseStateObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    private fun startConsentFlow() {
        analyticsHelper.startObservers()
        // collect suspends while the cookie flow keeps emitting, so this coroutine stays active
        // after adobeWrapper.start returns.
        applicationScope.launch(ioDispatcher) {
            adobeWrapper.start()
            preferenceStorage.getCookieModelFlow()
                .collect(CookieConsentCollector(false))
        }
    }

    /**
     * Medallia is enabled only when all four consent flags are true. For example, if essential is
     * true and userExperience is false, disable runs and the early return skips enable.
     */
    private fun syncConsentState(prefs: CookiePreferenceModel) {
        listOf(
            prefs.essential,
            prefs.userExperience,
            prefs.targetAndMarketing,
            prefs.customisation,
        ).forEach { allowedModel ->
            if (!allowedModel) {
                medalliaWrapper.disable()
                return
            }
        }
        medalliaWrapper.enable()
    }

    private inner class CookieConsentCollector(private val isUninitialised: Boolean)
        : FlowCollector<CookiePreferenceModel> {
        override suspend fun emit(value: CookiePreferenceModel) {
            // Every emitted model goes to analyticsHelper before consent is synced.
            analyticsHelper.setTorroVo(value)
            syncConsentState(value)
            // If userExperience is true, Dynatrace starts. If it is false, or if isUninitialised
            // were true, stop is called instead.
            if (!isUninitialised && value.userExperience) {
                dynatraceWrapper.start(this@BankingApp)
            } else {
                dynatraceWrapper.stop()
            }
        }
    }

    private inner class NightModeFlowCollector : FlowCollector<Int> {
        override suspend fun emit(nightMode: Int) {
            // emit suspends until the mode has been applied on the main dispatcher, so the next
            // theme value waits.
            applyNightMode(nightMode)
        }
    }
}
