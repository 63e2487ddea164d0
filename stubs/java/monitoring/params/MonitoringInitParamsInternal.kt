// Stand-in name (see monitoring.init.MonitoringInitParams): the chat SDK's monitoring start
// parameters under the name that the monitoring engine takes them by.
package monitoring.params

typealias MonitoringInitParamsInternal = monitoring.init.MonitoringInitParams
