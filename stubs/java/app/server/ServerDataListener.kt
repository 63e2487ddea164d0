// Stand-in for the APM agent's server data listener (the agent is not in the project and no
// registry serves it), written from the project's calls (app/network3/ComponentFactory): a plain
// stand-in for what hears the data that the agent's server sends.
package app.server

interface ServerDataListener
