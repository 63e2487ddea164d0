// Stand-in for the APM agent's time source (the agent is not in the project and no registry
// serves it), written from the project's calls (pullrefresh/PullRefreshCallback,
// app/measurement/MeasurementPointProvider): the time that measurement points are stamped with.
package config

class AppConstants {
    fun currentTime(): Long = System.currentTimeMillis()

    companion object {
        @JvmField
        val measurementSource = AppConstants()
    }
}
