// Stand-in for the APM agent's settings store under the name that telemetry uses (the agent is not
// in the project and no registry serves it), written from the project's calls
// (telemetry/TelemetryModule, telemetry/TelemetryConfigProvider): the store that the service
// locator hands the agent.
package metrics

interface BarcodeControllerResult : DataStore
