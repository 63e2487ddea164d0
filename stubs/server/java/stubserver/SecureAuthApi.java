/*
 * Stand-in for the bank's servers (stubs/server): the gateway's secure-message endpoints, where the
 * customer approves or rejects an action (a payment) that waits in BankData.authRequests.
 *  - POST Security/SecureAuthManage/GetMessageCounts, GetExpiredMessages, AcknowledgeExpiredMessages
 *    (app/secureauth/SecureAuthManageRepository): waiting and expired requests; a waiting request
 *    past its expiry becomes expired.
 *  - POST Security/SecureAuthAction/GetNextActiveRequestAndAuthMethods (encrypted blocks: the
 *    device GUID and server canary): the oldest waiting request with fresh passnumber positions.
 *  - POST Security/SecureAuthAction/ApproveSecureMessage (encrypted blocks: the passnumber digits or
 *    the biometric CLID signature, checked as at log-in), RejectSecureMessage (form: action,
 *    requestId) and DeviceBiometricsFailure.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SecureAuthApi {
    static final int WAITING = 0, APPROVED = 1, REJECTED = 2, CANCELLED = 3, EXPIRED = 4;

    private SecureAuthApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Security/SecureAuthManage/GetMessageCounts", SecureAuthApi::counts);
        s.route("POST", "/Security/SecureAuthManage/GetExpiredMessages", SecureAuthApi::expired);
        s.route("POST", "/Security/SecureAuthManage/AcknowledgeExpiredMessages", SecureAuthApi::acknowledge);
        s.route("POST", "/Security/SecureAuthAction/GetNextActiveRequestAndAuthMethods", SecureAuthApi::nextActive);
        s.route("POST", "/Security/SecureAuthAction/ApproveSecureMessage", SecureAuthApi::approve);
        s.route("POST", "/Security/SecureAuthAction/RejectSecureMessage", SecureAuthApi::reject);
        s.route("POST", "/Security/SecureAuthAction/DeviceBiometricsFailure", SecureAuthApi::biometricsFailure);
    }

    /** Waiting requests past their expiry become expired; the waiting ones, oldest first. */
    private static List<BankData.AuthRequest> waiting(BankData data) {
        List<BankData.AuthRequest> out = new ArrayList<>();
        for (BankData.AuthRequest r : data.authRequests) {
            if (r.status == WAITING && r.expires != null && r.expires.isBefore(LocalDateTime.now())) r.status = EXPIRED;
            if (r.status == WAITING) out.add(r);
        }
        return out;
    }

    private static List<BankData.AuthRequest> expiredUnseen(BankData data) {
        waiting(data);
        List<BankData.AuthRequest> out = new ArrayList<>();
        for (BankData.AuthRequest r : data.authRequests) if (r.status == EXPIRED && !r.acknowledged) out.add(r);
        return out;
    }

    static int expiredUnseenCount(BankData data) {
        return expiredUnseen(data).size();
    }

    private static Reply counts(Exchange ex) {
        ex.requireLogin();
        return Reply.ok(Json.obj("ActiveMessageCount", waiting(ex.data()).size(), "ExpiredMessageCount", expiredUnseen(ex.data()).size()));
    }

    private static Reply expired(Exchange ex) {
        ex.requireLogin();
        List<Object> list = new ArrayList<>();
        for (BankData.AuthRequest r : expiredUnseen(ex.data())) {
            list.add(Json.obj("AuthenticationRequestId", r.id, "StatusId", r.status, "MessageTitle", r.title,
                    "MessageBody", r.body, "MessageType", r.type, "MessageTag", r.tag, "MessageAuthType", "Passnumber"));
        }
        return Reply.ok(Json.obj("ExpiredAuthenticationRequests", list));
    }

    private static Reply acknowledge(Exchange ex) {
        ex.requireLogin();
        for (BankData.AuthRequest r : expiredUnseen(ex.data())) r.acknowledged = true;
        return Reply.ok(Boolean.TRUE);
    }

    /** The request's blocks, opened; the device GUID and canary must be the session's. */
    private static Map<String, Object> openBlocks(Exchange ex, Sessions.Session s) {
        Map<String, Object> body = ex.json();
        byte[] plain = SecurityApi.open(ex, s, Json.str(body, "RsaEncryptedBlock"), Json.str(body, "AesEncryptedBlock"));
        Map<String, Object> j = Json.parseObject(new String(plain, StandardCharsets.UTF_8));
        if (!s.canary.equals(Json.str(j, "ServerCanary"))) throw new Exchange.ApiError("M011", null, "ServerCanary is not the session's");
        if (s.device == null || !s.device.guid.equals(Json.str(j, "DeviceGuid"))) throw new Exchange.ApiError("M011", null, "DeviceGuid is not the session's device");
        return j;
    }

    private static void checkLock(BankData.Customer c) {
        int minutes = SecurityApi.lockMinutes(c);
        if (minutes > 0) throw new Exchange.ApiError("M511", Json.obj("ChannelLockDuration", minutes), "Channel locked");
    }

    private static Reply nextActive(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData data = ex.data();
        openBlocks(ex, s);
        checkLock(data.customer);
        List<BankData.AuthRequest> waiting = waiting(data);
        Map<String, Object> m = new LinkedHashMap<>();
        if (waiting.isEmpty()) {
            m.put("Status", "7");
            return Reply.ok(m);
        }
        BankData.AuthRequest r = waiting.get(0);
        SecurityApi.newFactors(s, data);
        s.attributes.put("authRequest", r.id);
        BankData.Customer c = data.customer;
        List<Object> positions = new ArrayList<>();
        for (int p : s.positions) positions.add('0' + p);
        BankData.Device d = s.device;
        m.put("Status", "0");
        m.put("MessageType", r.type);
        m.put("MessageHeader", r.title);
        m.put("MessageBody", r.body);
        m.put("ChannelLockDuration", 0);
        m.put("PassnumberFactorDetails", Json.obj("Positions", positions, "Available", !c.passnumberBlocked,
                "UnavailableReasonCode", c.passnumberBlocked ? "5" : "0", "IsNull", Boolean.FALSE, "RuleViolations", null));
        m.put("PassnumberMethodAvailable", !c.passnumberBlocked);
        m.put("BiometricsMethodAvailable", d.biometricPublicKey != null && data.preferences.biometricsEnabled);
        m.put("IsLastAttemptAvailable", c.passnumberFailures == 2);
        m.put("RequestId", r.id);
        m.put("RcaFactorDetails", null);
        m.put("RcaMethodAvailable", Boolean.FALSE);
        m.put("RcaStatus", "3");
        m.put("ApproveButtonText", "Yes, it was me");
        m.put("RejectButtonText", "No, it wasn't me");
        m.put("CancelButtonText", "Cancel payment");
        m.put("ShowCancelButton", Boolean.TRUE);
        m.put("ShowRejectionConfirmation", Boolean.FALSE);
        return Reply.ok(m);
    }

    /** The waiting request of that id, which must be the one last given to this session. */
    private static BankData.AuthRequest request(Exchange ex, Sessions.Session s, String id) {
        for (BankData.AuthRequest r : waiting(ex.data())) {
            if (r.id.equals(id) && id.equals(s.attributes.get("authRequest"))) return r;
        }
        throw new Exchange.ApiError("M011", null, "No waiting request " + id + " given to this session");
    }

    private static Reply approve(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData data = ex.data();
        Map<String, Object> j = openBlocks(ex, s);
        checkLock(data.customer);
        BankData.AuthRequest r = request(ex, s, Json.str(j, "AuthenticationRequestId"));
        String type = Json.str(ex.json(), "AuthenticationType");
        if ("1".equals(type) || "Biometric".equalsIgnoreCase(type)) {
            SecurityApi.checkBiometric(s, Json.str(j, "ClidSignature"));
        } else {
            SecurityApi.checkPassnumber(s, data, SecurityApi.digitsOf(Json.listAt(j, "SubmittedPassnumberDigits")));
        }
        data.customer.passnumberFailures = 0;
        r.status = APPROVED;
        return Reply.ok(Json.obj("UpdatedActiveMessageCount", waiting(data).size()));
    }

    private static Reply reject(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData data = ex.data();
        String action = String.valueOf(ex.param("action"));
        BankData.AuthRequest r = request(ex, s, String.valueOf(ex.param("requestId")));
        switch (action) {
            case "1": case "No": r.status = REJECTED; break;
            case "2": case "CancelChangedMyMind": case "3": case "CancelAuthentication": r.status = CANCELLED; break;
            default: throw new Exchange.ApiError("M011", null, "Action " + action + " is not a rejection");
        }
        return Reply.ok(Json.obj("UpdatedActiveMessageCount", waiting(data).size()));
    }

    /** Biometrics failed on the device: its key no longer counts, and the waiting requests are counted. */
    private static Reply biometricsFailure(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        if (s.device != null) s.device.biometricPublicKey = null;
        return Reply.ok(Json.obj("ActiveAuthRequestCount", waiting(ex.data()).size(), "ProcessFailed", Boolean.FALSE));
    }
}
