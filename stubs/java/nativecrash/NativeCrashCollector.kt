// Stand-in for the APM agent's native crash collector (the agent is not in the project and no
// registry serves it), written from the project's calls (agent/crash/CrashMonitorFactory): a
// plain stand-in; no native crash is collected.
package nativecrash

class NativeCrashCollector
