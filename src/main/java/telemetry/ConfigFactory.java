/*
 * Builds a SessionInformationMetrics snapshot from a session by copying its ids, platform,
 * environment and two setting values.
 */
package telemetry;

import common.SegmentType;
import metrics.SessionInformationMetrics;
import app.state3.SessionInfo;

public final class ConfigFactory {
    public static SessionInformationMetrics createConfig(SessionInfo context) {
        // The constructor is positional, so order matters: the CRASH setting goes fifth and the
        // EVENT_API setting last. The context must not be null.
        var cfg = new SessionInformationMetrics(
                context.sessionId,
                context.deviceId,
                context.userId,
                context.getPlatform(),
                context.getSettings().getSetting(SegmentType.CRASH),
                context.getEnvironment(),
                context.getSettings().getSetting(SegmentType.EVENT_API)
        );
        return cfg;
    }
}
