/*
 * Contract for the container that holds the telemetry services. Callers fetch each service from
 * it, register a configuration publisher and shut it all down.
 */
package telemetry;

import app.config.ConfigurationPublisher;
import crash.CrashReporter;
import logging.Logger;
import metrics.MetricsRepository;
import network.NetworkConfig;
import startup.Clock;
import agent.startup.RumEventDispatcher;
import tracing.Tracer;

public interface TelemetryComponent {
    Logger getLogger();
    Tracer getTracer();
    Clock getClock();
    CrashReporter getCrashReporter();
    NetworkConfig getNetworkConfig();
    RumEventDispatcher getSessionConfig();
    MetricsRepository getEventStore();

    void register(ConfigurationPublisher p);
    void shutdown();
}
