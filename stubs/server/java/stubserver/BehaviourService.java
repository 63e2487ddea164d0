/*
 * Stand-in for the bank's servers (stubs/server): the behavioural SDK's upload service ("WUP"
 * server) on bcwup.example, the URL that app/auth3/MeltaTecSessionManager starts the SDK
 * (com.meltatec) with.
 *  - POST / on bcwup.example: one message of the SDK's sender (JSON: cid, csid, sid, ott,
 *    requestId, contextId, static_fields, data), kept in BankData.behaviourMessages; the answer
 *    gives the customer session's server session id (sid) and a fresh one-time token (ott), which
 *    the SDK sends with its next message. While BankData.settings.behaviourOutages is above 0 the
 *    service is down: it answers 503 and counts one off.
 */
package stubserver;

import java.util.Map;
import java.util.UUID;

public final class BehaviourService {

    static final String HOST = "bcwup.example";

    private BehaviourService() {}

    static void register(BankServer s) {
        s.route("POST", "/", BehaviourService::upload);
    }

    static Reply upload(Exchange ex) {
        BankData data = ex.data();
        if (!HOST.equals(ex.host)) return Reply.json(404, Json.obj("Success", false, "ErrorCode", "M011"));
        if (data.settings.behaviourOutages > 0) {
            data.settings.behaviourOutages--;
            return Reply.json(503, Json.obj("error", "service unavailable"));
        }
        Map<String, Object> message = ex.json();
        if (!(message.get("cid") instanceof String)) return Reply.json(400, Json.obj("error", "no cid"));
        data.behaviourMessages.add(message);
        String csid = String.valueOf(message.get("csid"));
        String sid = data.behaviourSessions.computeIfAbsent(csid, k -> UUID.randomUUID().toString());
        return Reply.json(200, Json.obj("sid", sid, "ott", UUID.randomUUID().toString()));
    }
}
