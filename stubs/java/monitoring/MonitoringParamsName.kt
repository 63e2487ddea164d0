// Stand-in name (see monitoring.params.MonitoringParams): the chat SDK's monitoring parameters under
// the package that messaging/request imports them from.
package monitoring

typealias MonitoringParams = monitoring.params.MonitoringParams
