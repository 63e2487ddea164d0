/*
 * Wraps a refresh lambda as a plain callable. When user-action tracking is on, the callable runs
 * the lambda through a PullRefreshTracker so the refresh is recorded as a session; otherwise it
 * just calls the lambda. Each invocation builds a fresh provider, factory, info and tracker.
 */
package pullrefresh

import app.flow2.FlowSessionFactoryImpl
import app.measurement.MeasurementPointProvider
import compose.toggle.SemanticsDefaults
import logging.Logger
import config.AppConfig
import config.AppConstants

internal class PullRefreshCallback(
    private val onRefresh: () -> Unit
) : () -> Unit{

    private val tag: String = AppConfig.logTagPrefix + "PullRefreshComposeCallback"

    private fun invokeRefresh() {
        // Without user action tracking the refresh just runs untracked
        if(!AppConfig.userActionsEnabled.get()) {
            onRefresh.invoke()
            return
        }
        val measurementProvider = MeasurementPointProvider(AppConstants.measurementSource)
        val userActionFactory = FlowSessionFactoryImpl()
        val pullRefreshInfo = PullRefreshInfo(onRefresh)

        // The info's toString is only built and logged when debug output is enabled.
        if(AppConfig.debugEnabled)
            Logger.v(tag, "onUA: $pullRefreshInfo")

        val semanticsName = SemanticsDefaults.SemanticsOptions.getDefaultName()
        val pullRefreshTracker = PullRefreshTracker(measurementProvider, userActionFactory, pullRefreshInfo, semanticsName)
        pullRefreshTracker.refresh(onRefresh)
    }

    override fun invoke() {
        invokeRefresh()
    }
}
