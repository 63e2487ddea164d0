/*
 * Builds fresh session metrics from the current session on every call; nothing is cached between
 * calls.
 */
package telemetry;

import app.agent.SessionProvider;
import metrics.SessionInformationMetrics;
import app.state3.SessionInfo;

public class DefaultConfigProvider implements SessionProvider {
    @Override
    public SessionInformationMetrics getSessionData() {
        return ConfigFactory.createConfig(SessionInfo.current());
    }
}
