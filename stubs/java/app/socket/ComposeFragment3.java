// Stand-in for the chat SDK's socket state holder, under the name that SocketHandler gives it (the
// SDK class is not in the project; the SDK is not served by any registry): the current state of
// one socket, the listeners told of each change, and the requests sent on it by type (the last
// request id of each). After stop() the listeners are dropped and changes are no longer told.
package app.socket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.EventListener;

public class ComposeFragment3 {

    private volatile SocketState state = SocketState.INIT;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private volatile boolean stopped;

    public SocketState getState() {
        return state;
    }

    public void updateState(SocketState newState) {
        state = newState;
        if (stopped) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onEvent(newState);
        }
    }

    public void registerRequest(String requestActionName, int registryId) {
        if (requestActionName != null) {
            requests.put(requestActionName, registryId);
        }
    }

    public void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void stop() {
        stopped = true;
        listeners.clear();
        requests.clear();
    }
}
