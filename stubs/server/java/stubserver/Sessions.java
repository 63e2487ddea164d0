/*
 * Stand-in for the bank's servers (stubs/server): the gateway's sessions. Channel
 * authentication opens one and gives it a canary; the app sends the canary back in the
 * "__canary" header on every later call (app/api/LiveApiClient), and the gateway's cookie
 * (GWSESSION) names it too. A session moves from CHANNEL (channel authenticated) to GUID (the
 * device's LoginWithGuid identified the customer) to FULL (the customer logged in with a
 * passnumber, card reader or biometric), and ends at logout or after sessionIdleMinutes idle.
 */
package stubserver;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Sessions {

    public enum State { CHANNEL, GUID, FULL, ENDED }

    public static final class Session {
        /** The cookie value, and the "sid" claim of the session's tokens. */
        public final String id;
        /** Base64 of 32 random bytes; the app sends it as "__canary" and puts it in login blocks. */
        public final String canary;
        public final Instant created = Instant.now();
        public Instant lastSeen = created;
        public State state = State.CHANNEL;
        /** The authentication key id that the channel was authenticated with (which *_auss the app loaded). */
        public String authKeyId;
        public String host;
        public String appVersion;
        public int timezoneOffsetMinutes;
        public BankData.Device device;
        /** The three passnumber positions (1-based) asked for at this login. */
        public int[] positions;
        /** The card reader challenge given with the login factors. */
        public String unpredictableNumber;
        public String clientSessionId;
        public String riskDeviceId;
        public String loginRoute;
        /** Room for later endpoints (SCA challenges in progress and the like). */
        public final Map<String, Object> attributes = new LinkedHashMap<>();

        Session(String id, String canary) {
            this.id = id;
            this.canary = canary;
        }

        public boolean loggedIn() { return state == State.FULL; }
    }

    private final Map<String, Session> byId = new LinkedHashMap<>();
    private final Map<String, Session> byCanary = new LinkedHashMap<>();
    private final BankData data;

    Sessions(BankData data) {
        this.data = data;
    }

    public synchronized Session open() {
        Session s = new Session(ServerKeys.b64url(ServerKeys.random(18)), ServerKeys.b64(ServerKeys.random(32)));
        byId.put(s.id, s);
        byCanary.put(s.canary, s);
        return s;
    }

    /** The live session for a canary or a cookie value; an idle one is ended on the way. */
    public synchronized Session find(String canary, String cookieId) {
        Session s = canary != null ? byCanary.get(canary.trim()) : null;
        if (s == null && cookieId != null) s = byId.get(cookieId);
        if (s == null) return null;
        if (Duration.between(s.lastSeen, Instant.now()).toMinutes() >= data.settings.sessionIdleMinutes) {
            end(s);
            return null;
        }
        s.lastSeen = Instant.now();
        return s;
    }

    public synchronized Session byId(String id) {
        Session s = id == null ? null : byId.get(id);
        return s == null || s.state == State.ENDED ? null : s;
    }

    public synchronized void end(Session s) {
        s.state = State.ENDED;
        byId.remove(s.id);
        byCanary.remove(s.canary);
    }

    public synchronized List<Session> all() {
        return new ArrayList<>(byId.values());
    }
}
