// Stand-in for the APM agent's measurement point source (the agent is not in the project and no
// registry serves it), written from the project's calls (pullrefresh/PullRefreshTracker,
// app/measurement/MeasurementPointProvider): what gives the point an action starts at.
package app.measurement

interface MeasurementPointSupplier {
    val measurementPoint: MeasurementPoint
}
