package core

import app.core.AppContextHolder
import app.core.getStatusReporter
import app.event.EventManager

/**
 * The chat's event tracking: its tracker is the event manager that the chat's status events go to.
 */
class AnalysisManager private constructor() {

    fun getEventTracker(): EventManager = AppContextHolder.instance.getStatusReporter()

    companion object {
        @JvmField
        val instance = AnalysisManager()
    }
}
