package yf;

import app.events2.PlatformAdapter2;

/**
 * The session hub as Tracker drives it: the live session's platform is attached when the session
 * starts and detached (null) when it stops.
 */
public interface SessionHubTarget extends SessionHub {

    void attach(PlatformAdapter2 platform);
}
