/*
 * Stand-in for the bank's servers (stubs/server): the gateway's selfie uplift endpoints that the
 * uplift's selfie screens call (app/security/api/SelfieUpliftApi, through
 * app/security/uplift/SelfieCaptureRepository), for the logged-in customer:
 *  - POST Security/SyneTra/SelfieEnrolmentStart (SelfieHash, SecurityHash): starts an enrolment
 *    of the selfie with that hash in the session; both hashes must be given.
 *  - POST Security/SyneTra/SelfieEnrolmentComplete (Selfie, Base64; SelfieSecurityBlock): the
 *    selfie whose SHA-512 hash (of its Base64 text, as the app hashes it) was started; it becomes
 *    the customer's active selfie (SelfieStatus "0"), kept with the capture's security block (null
 *    when the app sends none). No started enrolment, or another selfie: M488.
 *  - POST Security/SyneTra/DeleteSelfieComplete: the customer's selfie is removed (status "4").
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

final class SyneTraApi {

    private static final String STARTED = "syneTra.selfieHash";

    private SyneTraApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Security/SyneTra/SelfieEnrolmentStart", SyneTraApi::start);
        s.route("POST", "/Security/SyneTra/SelfieEnrolmentComplete", SyneTraApi::complete);
        s.route("POST", "/Security/SyneTra/DeleteSelfieComplete", SyneTraApi::delete);
    }

    private static Reply start(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        Map<String, Object> body = ex.json();
        String selfieHash = Json.str(body, "SelfieHash");
        if (selfieHash == null || Json.str(body, "SecurityHash") == null) throw new Exchange.ApiError("M011");
        s.attributes.put(STARTED, selfieHash);
        return Reply.ok(null);
    }

    private static Reply complete(Exchange ex) throws Exception {
        Sessions.Session s = ex.requireLogin();
        String selfie = Json.str(ex.json(), "Selfie");
        Object started = s.attributes.remove(STARTED);
        if (selfie == null || started == null || !started.equals(hash(selfie))) throw new Exchange.ApiError("M488");
        ex.data().customer.selfieStatus = "0";
        ex.data().customer.selfieSecurityBlock = Json.str(ex.json(), "SelfieSecurityBlock");
        return Reply.ok(null);
    }

    private static Reply delete(Exchange ex) {
        ex.requireLogin();
        ex.data().customer.selfieStatus = "4";
        return Reply.ok(Boolean.TRUE);
    }

    /** The app's CryptoUtils.hashString: SHA-512 of the UTF-8 text, as Base64. */
    static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }
}
