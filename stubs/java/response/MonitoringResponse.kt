// Stand-in for the chat SDK's monitoring response base (the SDK class is not in the project; the SDK
// is not served by any registry), written from the project's calls (app/tasks): what a successful
// monitoring request hands back.
package response

interface MonitoringResponse
