package yf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.actions.ActionCallback;
import app.events2.PlatformAdapter2;
import app.profile.message.ProfileMessage;

/**
 * Holds the content-action callbacks by custom id. No callback is found while no session is
 * attached.
 */
public class SessionHubImpl implements SessionHubTarget {

    public final Map<String, ActionCallback> callbacks = new ConcurrentHashMap<>();
    public volatile ActionCallback defaultCallback;
    public volatile PlatformAdapter2 platform;

    @Override
    public void attach(PlatformAdapter2 platform) {
        this.platform = platform;
    }

    public void register(String customId, ActionCallback callback) {
        if (callback == null) {
            callbacks.remove(customId);
        } else {
            callbacks.put(customId, callback);
        }
    }

    public void setDefaultCallback(ActionCallback callback) {
        this.defaultCallback = callback;
    }

    @Override
    public ActionCallback findCallback(ProfileMessage message) {
        if (platform == null || message == null || message.getCustomId() == null) {
            return null;
        }
        return callbacks.get(message.getCustomId());
    }

    @Override
    public ActionCallback getDefaultCallback() {
        return platform == null ? null : defaultCallback;
    }
}
