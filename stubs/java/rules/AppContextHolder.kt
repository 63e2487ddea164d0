// Stand-in for the APM agent's naming rules (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/ActionTrackerFactory): a plain stand-in that holds its helper.
package rules

import tracking.AccountItemMapper

class AppContextHolder(val mapper: AccountItemMapper)
