// Stand-in for the APM agent's configuration holder (the agent is not in the project and no
// registry serves it; the name is the one the project's code imports), written from the project's
// calls (app/agent/AgentRuntime): a plain stand-in holding the communication manager.
package adapters

import communication.CommunicationManager
import legacy.ConfigHolder

class ConfigHolderAdapter(val communicationManager: CommunicationManager) : ConfigHolder
