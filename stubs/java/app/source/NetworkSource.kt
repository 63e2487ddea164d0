// Stand-in for the APM agent's network source (the agent is not in the project and no registry
// serves it), written from the project's calls (app/network3/ComponentFactory): a plain stand-in
// holding where events go and how sending is retried.
package app.source

import app.config.EndpointConfig

class NetworkSource(val endpointConfig: EndpointConfig, val retryPolicy: RetryPolicy)
