// Stand-in for the APM agent's back-off policy (the agent is not in the project and no registry
// serves it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in
// for the wait before a send is retried, a second a step.
package app.backoff

class BackoffPolicy(val delayMillis: Long) {
    companion object {
        fun delayFor(steps: Int): BackoffPolicy = BackoffPolicy(steps * 1000L)
    }
}
