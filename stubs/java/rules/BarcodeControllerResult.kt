// Stand-in for the APM agent's masking rules (the agent is not in the project and no registry
// serves it; the name is the one the project's code imports), written from the project's calls
// (app/agent/ActionTrackerFactory): a plain stand-in.
package rules

class BarcodeControllerResult
