// Stand-in for the APM agent's retry policy (the agent is not in the project and no registry serves
// it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in for how
// sending is retried.
package app.source

class RetryPolicy
