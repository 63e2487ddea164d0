/*
 * One-method callback that receives a SessionInfo, a TapState and an isActive flag.
 */
package app.touch;

import app.state3.SessionInfo;
import app.state3.TapState;

public interface StateListener {
    void onStateChanged(SessionInfo session, TapState tapState, boolean isActive);
}
