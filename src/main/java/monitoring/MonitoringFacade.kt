package monitoring

import android.content.Context
import app.callbacks2.EngagementCallback
import app.engagement.ConsumerIdentity
import app.auth.AuthParams
import app.message.ConversationSettings
import monitoring2.MonitoringParamsCache
import monitoring.params.MonitoringInitParamsInternal
import monitoring.params.MonitoringParams

/**
 * A single engine is shared process-wide. The state set by init is therefore what fetchEngagement,
 * logout and getEngine callers all see.
 */
object MonitoringFacade {
    private val engine: MonitoringEngine = MonitoringEngine()

    val instance: MonitoringFacade get() = this

    /** The brand's monitoring session and domains; null until init succeeds. */
    val monitoringParams: MonitoringParamsCache? get() = engine.getConfig()

    /** The welcome message of each brand; a brand mapped to null has none. */
    val welcomeMessages: MutableMap<String?, ConversationSettings?> get() = engine.getWelcomeMessageMap()

    /** Runs [task] on the main looper, as the engine's other callbacks run. */
    fun post(task: () -> Unit) = engine.postToHandler(Runnable(task))

    fun init(monitoringInternalInitParams: MonitoringInitParamsInternal): Boolean {
        return engine.init(monitoringInternalInitParams)
    }

    fun isReady(): Boolean {
        return engine.isReady()
    }

    /**
     * The engine checks initialization and network before dispatching, so errors arrive through
     * the callback rather than as exceptions.
     */
    fun fetchEngagement(context: Context, identities: List<ConsumerIdentity>?, monitoringParams: MonitoringParams?, lpAuthenticationParams: AuthParams?, callback: EngagementCallback, isRefreshEngagement: Boolean) {
        engine.getEngagement(context, identities, monitoringParams, lpAuthenticationParams, callback, isRefreshEngagement)
    }

    fun logout(): Boolean {
        return engine.logout()
    }

    fun getEngine(): MonitoringEngine {
        return engine
    }
}
