package app.events2;

import org.json.JSONException;

/**
 * Receives the session details that a ConfigEvent asked for (a web page's request for the native
 * session), once the event queue reaches the event.
 */
public interface MetadataService {

    void receiveSessionInformationFromEventQueue(String sessionInfo, String windowId, boolean fromInsert)
            throws JSONException;

    /** Hands the details on; a failure to build the answer is logged. */
    default void notifySession(String sessionJson, String name, boolean silent) {
        try {
            receiveSessionInformationFromEventQueue(sessionJson, name, silent);
        } catch (JSONException e) {
            AppHelper.logError(e);
        }
    }
}
