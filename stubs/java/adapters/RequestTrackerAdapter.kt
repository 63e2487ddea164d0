// Stand-in for the APM agent's request tracker (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/AgentRuntime): a plain stand-in holding the crash handler.
package adapters

import monitoring.CrashHandler
import requests.RequestTracker

class RequestTrackerAdapter(val crashHandler: CrashHandler) : RequestTracker
