package app.touch;

import app.state3.SessionInfo;

public interface StateListener {
    /**
     * Called on each state change with the session, the tap session and whether it is active.
     */
    void onStateChanged(SessionInfo session, TapSession tapState, boolean isActive);
}
