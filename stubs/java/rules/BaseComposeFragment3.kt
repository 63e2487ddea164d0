// Stand-in for the APM agent's touch interaction generator with its rules (the agent is not in
// the project and no registry serves it; the name is the one the project's code imports), written
// from the project's calls (app/agent/ActionTrackerFactory): the generator, holding its rules.
package rules

import touch.interaction.records.TouchInteractionGenerator

class BaseComposeFragment3(
    val namingRules: AppContextHolder,
    val maskingRules: BarcodeControllerResult,
) : TouchInteractionGenerator()
