/*
 * Stand-in for the bank's servers (stubs/server): the gateway's security endpoints that the
 * app's start and login use.
 *  - POST Security/AuthenticateChannel/AuthChannel (form; app/auth3/ChannelAuthenticator): opens a
 *    session and answers SignedData (the device's challenge, the TLS certificate hash, the
 *    canary, the authentication key id, the content/regMan/user certificates, SDK keys, CMS
 *    bundle versions) signed SHA512withRSA with the authentication key that the app holds as
 *    res/raw/<authKeyId>_auss.
 *  - POST Security/LoginWithGuid/LoginWithGuid (data/gateway/security/SecurityRepository): the
 *    device's encrypted blocks (DeviceRequestEncoder.buildClidRequest: Android id, GUID, CLID,
 *    new CLID, client secret, device id) identify the registered device and its customer; the
 *    answer gives the login factors (three passnumber positions, a card reader challenge).
 *  - POST Security/LoginWithGuid/GetLoginAuthFactors: fresh factors for the identified customer.
 *  - POST Security/Login/SCALogin (app/security/hybrid/LoginUseCase): passnumber digits, card
 *    reader code or biometric CLID signature, with the server canary and device GUID, in blocks
 *    encrypted to the authentication key; checked against the customer's data.
 *  - POST Security/NepToken/Get, Security/Token/GetOAuthToken, Security/Token/GetWebviewHandoffToken
 *    and the OAuth token service's /oauth/token (authorization code with PKCE, refresh token):
 *    session tokens, RS256 JWTs signed with the server's "token" key.
 *  - POST Security/Logout/Logout and Security/Logout/LogoutViaTimeout: end the session.
 *  - POST Security/ForgottenPassnumber/Availability (app/passnumber2/ForgottenPassnumberRepository),
 *    for the identified customer: 2 (try later) while the channel is locked, else 3 (change it
 *    with the card reader) where the customer has a card for it, else 0 (available).
 *  - POST Security/ForgottenPassnumber/GetAuthMethods (EncryptedNewPassnumber: {"passnumber": ...}
 *    encrypted with the "user" key, six digits): the new passnumber is held on the session until
 *    the selfie confirms it; SelfieMethodAvailable where the customer has an active selfie.
 *  - POST Security/ForgottenPassnumber/Authenticate (app/security/hybrid/ForgottenPassnumberSelfieAuthenticator:
 *    the selfie, and its SHA-512 with the device GUID and server canary in blocks encrypted to the
 *    authentication key): checked as a selfie challenge (M504 without an active selfie), then the
 *    held passnumber becomes the customer's, which the next log-in asks for.
 *  - POST Security/TouchFailure/FingerprintStatusChanged: the device's fingerprints changed, so its
 *    biometric key no longer counts.
 */
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

final class SecurityApi {
    static final String SESSION_COOKIE = "GWSESSION";
    private static final DateTimeFormatter GATEWAY_DATE = DateTimeFormatter.ofPattern("MMM-dd-yyyy HH:mm", Locale.US);

    private final BankServer server;
    /** OAuth authorization codes, by code. */
    private final Map<String, Grant> codes = new LinkedHashMap<>();
    /** OAuth refresh tokens, by token. */
    private final Map<String, Grant> refreshTokens = new LinkedHashMap<>();
    /** One-time web handoff tokens, by token. */
    private final Map<String, Grant> handoffTokens = new LinkedHashMap<>();

    private static final class Grant {
        String sessionId;
        String challenge;
        String challengeMethod;
        String scope;
        Instant expires;
    }

    private SecurityApi(BankServer server) {
        this.server = server;
    }

    static void register(BankServer s) {
        SecurityApi api = new SecurityApi(s);
        s.route("POST", "/Security/AuthenticateChannel/AuthChannel", api::authChannel);
        s.route("POST", "/Security/LoginWithGuid/LoginWithGuid", api::loginWithGuid);
        s.route("POST", "/Security/LoginWithGuid/GetLoginAuthFactors", api::authFactors);
        s.route("POST", "/Security/Login/SCALogin", api::scaLogin);
        s.route("POST", "/Security/NepToken/Get", api::nepToken);
        s.route("POST", "/Security/Logout/Logout", api::logout);
        s.route("POST", "/Security/Logout/LogoutViaTimeout", api::logout);
        s.route("POST", "/Security/Token/GetOAuthToken", api::getOAuthToken);
        s.route("POST", "/Security/Token/GetWebviewHandoffToken", api::handoffToken);
        s.route("POST", "/oauth/token", api::oauthToken);
        s.route("POST", "/Security/ForgottenPassnumber/Availability", SecurityApi::forgottenAvailability);
        s.route("POST", "/Security/ForgottenPassnumber/GetAuthMethods", SecurityApi::forgottenAuthMethods);
        s.route("POST", "/Security/ForgottenPassnumber/Authenticate", SecurityApi::forgottenAuthenticate);
        s.route("POST", "/Security/TouchFailure/FingerprintStatusChanged", SecurityApi::fingerprintStatusChanged);
    }

    // ------------------------------------------------------------------ channel authentication

    private Reply authChannel(Exchange ex) {
        BankData data = ex.data();
        String challengeText = ex.param("DeviceChallenge");
        byte[] challenge;
        try {
            challenge = challengeText == null ? new byte[0] : ServerKeys.unb64(challengeText);
        } catch (IllegalArgumentException e) {
            challenge = new byte[0];
        }
        if (challenge.length < 16) throw new Exchange.ApiError("M011", null, "DeviceChallenge missing or short");

        boolean icPassed = Boolean.parseBoolean(ex.param("ICResult"));
        if (!icPassed) {
            // The integrity check failed on the device: note what failed against the device it
            // names, and refuse the channel (message code 11, as ChannelAuthenticator expects).
            BankData.Device device = data.deviceByGuid(ex.param("Guid"));
            String failed = ex.param("ErrorMessage");
            if (device != null && failed != null) {
                for (String check : failed.split(",")) if (!check.isBlank()) device.integrityFailures.add(check.trim());
            }
            throw new Exchange.ApiError("M011", null, "Integrity check failed on the device: " + failed);
        }

        Sessions.Session s = server.sessions().open();
        s.host = ex.host;
        s.appVersion = ex.header("__appVersion");
        try {
            s.timezoneOffsetMinutes = Integer.parseInt(ex.param("DeviceTimeZoneOffsetMinutes").trim());
        } catch (RuntimeException e) {
            s.timezoneOffsetMinutes = 0;
        }
        s.authKeyId = authKeyIdFor(ex.host, data.settings.authKeyGeneration);

        ServerKeys keys = ex.keys();
        Map<String, Object> publicKeys = Json.obj(
                "regMan", keys.certificateBase64("regman"),
                "user", keys.certificateBase64("user"),
                "content", keys.certificateBase64("content"));
        Map<String, Object> sdkKeys = new LinkedHashMap<>(data.settings.sdkKeys);
        List<Object> bundles = new ArrayList<>();
        for (String name : data.settings.cmsBundles.keySet()) bundles.add(name + ":" + data.settings.bundleVersion(name));

        Map<String, Object> signed = new LinkedHashMap<>();
        signed.put("challenge", ServerKeys.b64(challenge));
        signed.put("tlsHash", ServerKeys.b64(keys.tlsCertHash()));
        signed.put("canary", s.canary);
        signed.put("authKeyId", s.authKeyId);
        signed.put("publicKeys", publicKeys);
        signed.put("sdkKeys", sdkKeys);
        signed.put("stipActive", data.settings.stipActive);
        signed.put("upgradeRequired", s.appVersion != null && compareVersions(s.appVersion, data.settings.minimumAppVersion) < 0);
        signed.put("contentBundles", bundles);
        String signedText = Json.write(signed);

        return Reply.ok(Json.obj("Signature", keys.sign("auth-" + s.authKeyId, signedText), "SignedData", signedText))
                .header("Set-Cookie", SESSION_COOKIE + "=" + s.id + "; Path=/; Secure; HttpOnly");
    }

    /** prod, dev or ctc by the host's environment, with the key generation ("2022" or ""). */
    static String authKeyIdFor(String host, String generation) {
        String h = host == null ? "" : host.toLowerCase(Locale.ROOT);
        String env = h.contains(".dev.") ? "dev" : (h.contains(".test.") || h.contains(".internal.")) ? "ctc" : "prod";
        String id = env + (generation == null ? "" : generation);
        return ServerKeys.AUTH_KEY_IDS.contains(id) ? id : env;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("[.\\-]");
        String[] y = b.trim().split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingInt(x[i]) : 0;
            int q = i < y.length ? leadingInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int leadingInt(String s) {
        int n = 0;
        for (char c : s.toCharArray()) {
            if (c < '0' || c > '9') break;
            n = n * 10 + (c - '0');
        }
        return n;
    }

    // ------------------------------------------------------------------ LoginWithGuid

    private Reply loginWithGuid(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        BankData data = ex.data();
        Map<String, Object> body = ex.json();
        byte[] plain = open(ex, s, Json.str(body, "RsaEncryptedBlock", "rsa"), Json.str(body, "AesEncryptedBlock", "aes"));
        GuidLogin login = GuidLogin.parse(plain);

        BankData.Device device = data.deviceByGuid(login.guid);
        if (device == null || !device.active) throw new Exchange.ApiError("M372", null, "Device GUID not registered: " + login.guid);
        if (login.androidId != null && device.androidId != null && !device.androidId.equals(login.androidId)) {
            throw new Exchange.ApiError("M372", null, "Android id " + login.androidId + " is not the registered device's");
        }
        if (login.clid != null && device.clid != null && !login.clid.equals(device.clid) && !login.clid.equals(device.previousClid)) {
            throw new Exchange.ApiError("M372", null, "CLID does not match the device's");
        }
        BankData.Customer c = data.customer;
        if (c.channelLockedUntil != null && c.channelLockedUntil.isAfter(Instant.now())) {
            throw new Exchange.ApiError("M511", Json.obj("ChannelLockDuration", lockMinutes(c)), "Channel locked");
        }

        // The CLID rolls on: the new one (nlid) is expected next, the one presented still counts once.
        if (login.clid != null) device.previousClid = login.clid;
        if (login.nlid != null) device.clid = login.nlid;
        if (login.clientSecret != null) device.clientSecret = login.clientSecret;
        Object nlidCount = Json.get(body, "NlidCount");
        if (nlidCount instanceof Number) device.nlidCount = ((Number) nlidCount).intValue();
        String model = Json.str(body, "ModelName");
        if (model != null) device.modelName = model;
        String os = Json.str(body, "OperatingSystemVersionNumber");
        if (os != null) device.osVersion = os;
        Map<String, Object> cookies = Json.objAt(body, "CookieDetails");
        if (cookies != null) c.cookiePreference = cookies;

        s.device = device;
        s.state = Sessions.State.GUID;
        newFactors(s, data);

        Object tour = Json.get(body, "TourVersion");
        int tourVersion = tour instanceof Number ? ((Number) tour).intValue() : data.settings.currentTourVersion;
        Map<String, Object> answer = factors(s, data);
        answer.put("CustomerWarningMessage", c.warningMessage);
        answer.put("TermsAndConditionsContent", c.termsVersionAccepted < data.settings.currentTermsVersion
                ? "Our terms and conditions have changed (version " + data.settings.currentTermsVersion + ")." : null);
        answer.put("TourVersionSeen", c.tourVersionSeen >= tourVersion);
        answer.put("NewFeatureDuration", data.settings.newFeatureDurationMs);
        answer.put("CustomerNumber", c.customerNumber);
        answer.put("PaymOptIn", c.paymOptIn);
        answer.put("PreferencesRetrieved", Boolean.TRUE);
        answer.put("ActiveMessageWaitingCount", data.unreadMessages());
        answer.put("NewExpiredAuthRequestAvailable", SecureAuthApi.expiredUnseenCount(data) > 0);
        answer.put("IsCookiePreferenceAudited", c.cookiePreference != null);
        return Reply.ok(answer);
    }

    private Reply authFactors(Exchange ex) {
        Sessions.Session s = ex.requireIdentified();
        newFactors(s, ex.data());
        return Reply.ok(factors(s, ex.data()));
    }

    /** Three distinct passnumber positions (1-based, in order) and a card reader challenge. */
    static void newFactors(Sessions.Session s, BankData data) {
        int length = data.customer.passnumber.length();
        TreeSet<Integer> picked = new TreeSet<>();
        while (picked.size() < Math.min(3, length)) picked.add(1 + ServerKeys.randomInt(length));
        s.positions = picked.stream().mapToInt(Integer::intValue).toArray();
        s.unpredictableNumber = ServerKeys.randomDigits(8);
    }

    /** The login factors (AuthFactorsResponseModel and the start of LoginWithGuidResponseModel). */
    private static Map<String, Object> factors(Sessions.Session s, BankData data) {
        BankData.Customer c = data.customer;
        BankData.Card card = data.rcaCard();
        List<Object> positions = new ArrayList<>();
        if (!c.passnumberBlocked) for (int p : s.positions) positions.add('0' + p);
        Map<String, Object> passnumber = Json.obj(
                "Positions", positions,
                "Available", !c.passnumberBlocked,
                "UnavailableReasonCode", c.passnumberBlocked ? "5" : "0",
                "IsNull", Boolean.FALSE,
                "RuleViolations", null);
        Map<String, Object> rca = null;
        if (card != null) {
            rca = Json.obj(
                    "Status", "1",
                    "Cards", List.of(Json.obj(
                            "RevealedDigitString", SecurityApi.maskedPan(card),
                            "EncryptedCardNo", card.encryptedCardNumber(),
                            "IssueNumber", card.issueNumber,
                            "CardDescription", card.scheme + " " + card.type.toLowerCase(Locale.ROOT) + " card ending " + card.last4(),
                            "CardStatus", 1,
                            "RuleViolations", null)),
                    "Available", Boolean.TRUE,
                    "UnavailableReasonCode", "0",
                    "UnpredictableNumber", s.unpredictableNumber,
                    "PaymentAmount", null,
                    "IsNull", Boolean.FALSE,
                    "RuleViolations", null);
        }
        BankData.Device d = s.device;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RcaFactorDetails", rca);
        m.put("PassnumberFactorDetails", passnumber);
        m.put("ChannelLockDuration", lockMinutes(c));
        m.put("PassnumberMethodAvailable", Boolean.TRUE);
        m.put("RcaMethodAvailable", card != null);
        m.put("BiometricsMethodAvailable", d != null && d.biometricPublicKey != null && data.preferences.biometricsEnabled);
        m.put("RCAStatus", card != null ? "1" : "3");
        return m;
    }

    /** The card number as the gateway reveals it: masked but for its last four digits. */
    static String maskedPan(BankData.Card card) {
        return "*".repeat(Math.max(0, card.pan.length() - 4)) + card.last4();
    }

    static int lockMinutes(BankData.Customer c) {
        if (c.channelLockedUntil == null) return 0;
        long seconds = Duration.between(Instant.now(), c.channelLockedUntil).getSeconds();
        return seconds <= 0 ? 0 : (int) ((seconds + 59) / 60);
    }

    /** What the device's LoginWithGuid blocks hold. */
    static final class GuidLogin {
        String androidId, guid, clid, nlid, clientSecret, deviceId;

        static GuidLogin parse(byte[] p) {
            GuidLogin g = new GuidLogin();
            if (p.length > 0 && p[0] == '{') {
                Map<String, Object> j = Json.parseObject(new String(p, StandardCharsets.UTF_8));
                g.androidId = Json.str(j, "AndroidId", "DeviceId");
                g.guid = Json.str(j, "Guid", "DeviceGuid");
                g.clid = Json.str(j, "Clid");
                g.nlid = Json.str(j, "Nlid");
                g.clientSecret = Json.str(j, "ClientSecret");
                return g;
            }
            // DeviceRequestEncoder.buildClidRequest: [n][Android id, n bytes][GUID 16][CLID 16]
            // [new CLID 16][client secret 64][device id, the rest]
            int n = p.length > 0 ? p[0] & 0xff : 0;
            int off = 1 + n;
            if (p.length < off + 16 + 16 + 16 + 64) throw new Exchange.ApiError("M011", null, "LoginWithGuid block too short");
            g.androidId = new String(p, 1, n, StandardCharsets.UTF_8);
            g.guid = ServerKeys.b64(Arrays.copyOfRange(p, off, off + 16));
            g.clid = ServerKeys.b64(Arrays.copyOfRange(p, off + 16, off + 32));
            g.nlid = ServerKeys.b64(Arrays.copyOfRange(p, off + 32, off + 48));
            g.clientSecret = ServerKeys.b64(Arrays.copyOfRange(p, off + 48, off + 112));
            g.deviceId = ServerKeys.b64(Arrays.copyOfRange(p, off + 112, p.length));
            return g;
        }
    }

    // ------------------------------------------------------------------ SCALogin

    private Reply scaLogin(Exchange ex) {
        Sessions.Session s = ex.requireSession();
        if (s.state != Sessions.State.GUID || s.device == null) throw new Exchange.ApiError("M011", null, "LoginWithGuid has not identified the customer");
        BankData data = ex.data();
        BankData.Customer c = data.customer;
        Map<String, Object> body = ex.json();
        byte[] plain = open(ex, s, Json.str(body, "RsaEncryptedBlock", "rsa"), Json.str(body, "AesEncryptedBlock", "aes"));
        String route = loginRoute(Json.get(body, "LoginOption"));
        if (c.channelLockedUntil != null && c.channelLockedUntil.isAfter(Instant.now())) {
            throw new Exchange.ApiError("M511", Json.obj("ChannelLockDuration", lockMinutes(c)), "Channel locked");
        }

        if (plain.length > 0 && plain[0] == '{') {
            Map<String, Object> j = Json.parseObject(new String(plain, StandardCharsets.UTF_8));
            String canary = Json.str(j, "ServerCanary");
            String guid = Json.str(j, "DeviceGuid");
            if (!s.canary.equals(canary)) throw new Exchange.ApiError("M011", null, "ServerCanary is not the session's");
            if (!s.device.guid.equals(guid)) throw new Exchange.ApiError("M011", null, "DeviceGuid is not the identified device's");
            switch (route) {
                case "Passnumber":
                    checkPassnumber(s, data, digitsOf(Json.listAt(j, "SubmittedPassnumberDigits")));
                    break;
                case "RCA":
                case "RCAForgottenPassnumber":
                    checkCardReader(s, data, Json.str(j, "EncryptedCardNumber"), Json.str(j, "CardIssueNumber"), Json.str(j, "RcaToken"));
                    if (route.equals("RCAForgottenPassnumber")) s.attributes.put("forgottenPassnumber", Boolean.TRUE);
                    break;
                case "TouchID":
                    checkBiometric(s, Json.str(j, "ClidSignature"));
                    break;
                default:
                    throw new Exchange.ApiError("M011", null, "LoginOption " + route);
            }
        } else {
            // The web app's passnumber block (DeviceRequestEncoder.buildVerifyDigitsRequest):
            // [n][Android id][GUID 16][canary][12 zero bytes][3 positions][3 digit characters]
            int n = plain.length > 0 ? plain[0] & 0xff : 0;
            int off = 1 + n;
            if (plain.length < off + 16 + 12 + 6) throw new Exchange.ApiError("M011", null, "Login block too short");
            String guid = ServerKeys.b64(Arrays.copyOfRange(plain, off, off + 16));
            byte[] canary = Arrays.copyOfRange(plain, off + 16, plain.length - 18);
            if (!s.device.guid.equals(guid)) throw new Exchange.ApiError("M011", null, "GUID is not the identified device's");
            if (!Arrays.equals(canary, ServerKeys.unb64(s.canary))) throw new Exchange.ApiError("M011", null, "Canary is not the session's");
            int base = plain.length - 6;
            for (int i = 0; i < 3; i++) {
                int asked = plain[base + i] & 0xff;
                if (asked != s.positions[i] && asked != '0' + s.positions[i]) throw new Exchange.ApiError("M011", null, "Positions are not those asked");
            }
            route = "Passnumber";
            checkPassnumber(s, data, new String(plain, base + 3, 3, StandardCharsets.US_ASCII).toCharArray());
        }

        // Logged in
        LocalDateTime previous = c.lastLogin;
        c.lastLogin = LocalDateTime.now();
        c.passnumberFailures = 0;
        c.rcaFailures = 0;
        c.channelLockedUntil = null;
        s.state = Sessions.State.FULL;
        s.loginRoute = route;
        s.clientSessionId = Json.str(body, "ClientSessionId");

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("LastLoginDateTime", previous == null ? null : previous.format(GATEWAY_DATE));
        answer.put("Greeting", greeting(data, s) + ", " + c.firstName);
        answer.put("ShowManageDevices", data.devices.size() > 1);
        answer.put("SelfieStatus", c.selfieStatus);
        answer.put("JourneyType", "0");
        answer.put("DisplaySyneTraMenu", Boolean.FALSE);
        answer.put("CanRenewSelfie", Boolean.FALSE);
        answer.put("SelfieExpiryDateTime", null);
        answer.put("SelfieEnrolmentDateTime", null);
        return Reply.ok(answer);
    }

    /** DigitalBankingLoginRoute: sent as its number ("3") or its name. */
    static String loginRoute(Object option) {
        String o = option == null ? "" : option.toString().trim();
        switch (o) {
            case "1": case "RCA": return "RCA";
            case "2": case "RCAForgottenPassnumber": return "RCAForgottenPassnumber";
            case "3": case "Passnumber": return "Passnumber";
            case "4": case "TouchID": return "TouchID";
            default: return o.isEmpty() ? "None" : o;
        }
    }

    static char[] digitsOf(List<Object> codes) {
        if (codes == null) throw new Exchange.ApiError("M011", null, "No SubmittedPassnumberDigits");
        char[] out = new char[codes.size()];
        for (int i = 0; i < out.length; i++) {
            int v = Json.decimal(codes.get(i)).intValue();
            out[i] = v >= '0' ? (char) v : (char) ('0' + v);
        }
        return out;
    }

    static void checkPassnumber(Sessions.Session s, BankData data, char[] digits) {
        BankData.Customer c = data.customer;
        if (c.passnumberBlocked) throw new Exchange.ApiError("M522", null, "Passnumber blocked");
        boolean right = digits.length == s.positions.length;
        for (int i = 0; right && i < digits.length; i++) right = digits[i] == c.passnumberDigit(s.positions[i]);
        if (right) return;
        c.passnumberFailures++;
        newFactors(s, data);
        if (c.passnumberFailures >= 3) {
            c.passnumberBlocked = true;
            throw new Exchange.ApiError("M522", null, "Passnumber wrong the third time: blocked");
        }
        throw new Exchange.ApiError(c.passnumberFailures == 2 ? "M517" : "M376", null, "Passnumber digits wrong");
    }

    static void checkCardReader(Sessions.Session s, BankData data, String encryptedCard, String issue, String code) {
        BankData.Customer c = data.customer;
        BankData.Card card = encryptedCard != null ? data.cardByEncryptedNumber(encryptedCard) : data.rcaCard();
        if (card == null || !card.rcaEnabled) throw new Exchange.ApiError("M376", null, "Card not known for the card reader");
        if (issue != null && !issue.isEmpty() && !issue.equals(card.issueNumber)) throw new Exchange.ApiError("M376", null, "Card issue number wrong");
        if (code != null && code.trim().equals(card.rcaCode(s.unpredictableNumber, null))) return;
        c.rcaFailures++;
        newFactors(s, data);
        if (c.rcaFailures >= 3) {
            c.channelLockedUntil = Instant.now().plusSeconds(60L * data.settings.channelLockMinutes);
            throw new Exchange.ApiError("M511", Json.obj("ChannelLockDuration", lockMinutes(c)), "Card reader code wrong three times");
        }
        throw new Exchange.ApiError("M376", null, "Card reader code wrong");
    }

    static void checkBiometric(Sessions.Session s, String signatureB64) {
        BankData.Device d = s.device;
        if (d.biometricPublicKey == null) throw new Exchange.ApiError("M372", null, "No biometric key registered for the device");
        if (signatureB64 == null) throw new Exchange.ApiError("M376", null, "No ClidSignature");
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(ServerKeys.unb64(d.biometricPublicKey)));
            byte[] sig = ServerKeys.unb64(signatureB64);
            for (String clid : new String[] {d.clid, d.previousClid}) {
                if (clid == null) continue;
                byte[] hash = ServerKeys.sha("SHA-512", ServerKeys.unb64(clid));
                java.security.Signature v = java.security.Signature.getInstance("NONEwithECDSA");
                v.initVerify(key);
                v.update(hash);
                if (v.verify(sig)) return;
            }
        } catch (Exchange.ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new Exchange.ApiError("M376", null, "ClidSignature does not verify: " + e.getMessage());
        }
        throw new Exchange.ApiError("M376", null, "ClidSignature does not verify");
    }

    private static String greeting(BankData data, Sessions.Session s) {
        // The device's local time, from the offset it gave at channel authentication
        int hour = java.time.OffsetDateTime.now(java.time.ZoneOffset.ofTotalSeconds(
                Math.max(-18 * 3600, Math.min(18 * 3600, s.timezoneOffsetMinutes * 60)))).getHour();
        String key = hour < 12 ? "login.greeting.morning" : hour < 18 ? "login.greeting.afternoon" : "login.greeting.evening";
        Map<String, String> text = data.settings.cmsBundles.get("NGBA_Text");
        String g = text == null ? null : text.get(key);
        return g != null ? g : "Hello";
    }

    /** Opens the request's blocks with the session's authentication key (or any of them). */
    static byte[] open(Exchange ex, Sessions.Session s, String rsa, String aes) {
        if (rsa == null || aes == null) throw new Exchange.ApiError("M011", null, "Encrypted blocks missing");
        IllegalArgumentException first = null;
        List<String> ids = new ArrayList<>();
        if (s != null && s.authKeyId != null) ids.add(s.authKeyId);
        for (String id : ServerKeys.AUTH_KEY_IDS) if (!ids.contains(id)) ids.add(id);
        for (String id : ids) {
            try {
                return ex.keys().openWrapped(id, rsa, aes);
            } catch (IllegalArgumentException e) {
                if (first == null) first = e;
            }
        }
        throw new Exchange.ApiError("M011", null, "Blocks do not open: " + (first == null ? "" : first.getMessage()));
    }

    // ------------------------------------------------------------------ forgotten passnumber

    private static Reply forgottenAvailability(Exchange ex) {
        ex.requireIdentified();
        BankData data = ex.data();
        BankData.Customer c = data.customer;
        String status = lockMinutes(c) > 0 ? "2" : data.rcaCard() != null ? "3" : "0";
        return Reply.ok(Json.obj("Status", status));
    }

    private static Reply forgottenAuthMethods(Exchange ex) {
        Sessions.Session s = ex.requireIdentified();
        String passnumber;
        try {
            passnumber = Json.str(Json.parseObject(new String(ex.keys().decryptOaep("user", Json.str(ex.json(), "EncryptedNewPassnumber")),
                StandardCharsets.UTF_8)), "passnumber");
        } catch (RuntimeException e) {
            throw new Exchange.ApiError("M011", null, "Passnumber does not open: " + e.getMessage());
        }
        if (passnumber == null || !passnumber.matches("\\d{6}")) throw new Exchange.ApiError("M011", null, "A passnumber is six digits");
        s.attributes.put("forgottenPassnumber.new", passnumber);
        return Reply.ok(Json.obj("SelfieMethodAvailable", "0".equals(ex.data().customer.selfieStatus)));
    }

    private static Reply forgottenAuthenticate(Exchange ex) {
        Sessions.Session s = ex.requireIdentified();
        String passnumber = (String) s.attributes.get("forgottenPassnumber.new");
        if (passnumber == null) throw new Exchange.ApiError("M011", null, "No new passnumber given (GetAuthMethods)");
        Map<String, Object> body = ex.json();
        Map<String, Object> j = Json.parseObject(new String(open(ex, s, Json.str(body, "RsaEncryptedBlock"), Json.str(body, "AesEncryptedBlock")), StandardCharsets.UTF_8));
        if (!s.canary.equals(Json.str(j, "serverCanary"))) throw new Exchange.ApiError("M011", null, "serverCanary is not the session's");
        if (s.device == null || !s.device.guid.equals(Json.str(j, "deviceGuid"))) throw new Exchange.ApiError("M011", null, "deviceGuid is not the identified device's");
        BankData data = ex.data();
        ScaApi.checkSelfie(data, Json.str(body, "UnencryptedSelfie"), j);
        data.customer.passnumber = passnumber;
        data.customer.passnumberFailures = 0;
        data.customer.passnumberBlocked = false;
        s.attributes.remove("forgottenPassnumber.new");
        return Reply.ok(null);
    }

    private static Reply fingerprintStatusChanged(Exchange ex) {
        Sessions.Session s = ex.requireIdentified();
        if (s.device != null) s.device.biometricPublicKey = null;
        return Reply.ok(null);
    }

    // ------------------------------------------------------------------ tokens

    private Reply nepToken(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        return Reply.ok(token(ex, s, "nep", "graph-gateway", 600, null));
    }

    static String token(Exchange ex, Sessions.Session s, String type, String audience, int seconds, String scope) {
        long now = Instant.now().getEpochSecond();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("iss", "https://bankingapp.bank.example/");
        claims.put("sub", ex.data().customer.customerNumber);
        claims.put("aud", audience);
        claims.put("typ", type);
        claims.put("sid", s.id);
        if (scope != null) claims.put("scope", scope);
        claims.put("iat", now);
        claims.put("exp", now + seconds);
        claims.put("jti", ServerKeys.b64url(ServerKeys.random(12)));
        return ex.keys().issueToken(claims);
    }

    /** The result of checking a session token that a request carries. */
    public static final class TokenCheck {
        public final String problem;
        public final Sessions.Session session;
        public final Map<String, Object> claims;

        TokenCheck(String problem, Sessions.Session session, Map<String, Object> claims) {
            this.problem = problem;
            this.session = session;
            this.claims = claims;
        }

        public boolean ok() { return problem == null; }
    }

    /**
     * Checks a token that this server issued: its signature, its type (any of types), its expiry
     * ("ACCESS_TOKEN_EXPIRED") and that its session is still logged in ("INVALID_TOKEN").
     */
    public static TokenCheck checkToken(BankServer server, String token, String... types) {
        Map<String, Object> claims = server.keys().readToken(token);
        if (claims == null) return new TokenCheck("INVALID_TOKEN", null, null);
        String type = Json.str(claims, "typ");
        if (types.length > 0 && !Arrays.asList(types).contains(type)) return new TokenCheck("INVALID_TOKEN", null, claims);
        BigDecimal exp = Json.decimal(Json.get(claims, "exp"));
        if (exp == null || exp.longValue() <= Instant.now().getEpochSecond()) return new TokenCheck("ACCESS_TOKEN_EXPIRED", null, claims);
        Sessions.Session s = server.sessions().byId(Json.str(claims, "sid"));
        if (s == null || !s.loggedIn()) return new TokenCheck("INVALID_TOKEN", null, claims);
        return new TokenCheck(null, s, claims);
    }

    private Reply getOAuthToken(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        Map<String, Object> body = ex.json();
        String challenge = Json.str(body, "CodeChallenge");
        if (challenge == null || challenge.isEmpty()) {
            return Reply.ok(token(ex, s, "access", "graph-gateway", ex.data().settings.accessTokenSeconds, "graph"));
        }
        Grant g = new Grant();
        g.sessionId = s.id;
        g.challenge = challenge;
        String method = Json.str(body, "CodeChallengeMethod");
        g.challengeMethod = method == null || method.isEmpty() ? "plain" : method;
        g.expires = Instant.now().plusSeconds(120);
        String code = ServerKeys.b64url(ServerKeys.random(32));
        codes.put(code, g);
        return Reply.ok(code);
    }

    private Reply handoffToken(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        Grant g = new Grant();
        g.sessionId = s.id;
        g.expires = Instant.now().plusSeconds(60);
        String t = ServerKeys.b64url(ServerKeys.random(24));
        handoffTokens.put(t, g);
        return Reply.ok(t);
    }

    /**
     * The session that a web handoff token (GetWebviewHandoffToken) was given for; the token is
     * used up. Null for an unknown, used or expired token.
     */
    Sessions.Session takeHandoff(String token) {
        Grant g = token == null ? null : handoffTokens.remove(token);
        if (g == null || g.expires.isBefore(Instant.now())) return null;
        return server.sessions().byId(g.sessionId);
    }

    private Reply oauthToken(Exchange ex) {
        String grantType = ex.param("grant_type");
        Grant g;
        if ("authorization_code".equals(grantType)) {
            g = codes.remove(String.valueOf(ex.param("code")));
            String verifier = ex.param("code_verifier");
            if (g == null || g.expires.isBefore(Instant.now()) || verifier == null) return oauthError("invalid_grant");
            String expected = "S256".equalsIgnoreCase(g.challengeMethod)
                    ? ServerKeys.b64url(ServerKeys.sha("SHA-256", verifier.getBytes(StandardCharsets.US_ASCII)))
                    : verifier;
            if (!expected.equals(g.challenge)) return oauthError("invalid_grant");
            g.scope = ex.param("scope");
        } else if ("refresh_token".equals(grantType)) {
            g = refreshTokens.remove(String.valueOf(ex.param("refresh_token")));
            if (g == null || g.expires.isBefore(Instant.now())) return oauthError("invalid_grant");
        } else {
            return oauthError("unsupported_grant_type");
        }
        Sessions.Session s = server.sessions().byId(g.sessionId);
        if (s == null || !s.loggedIn()) return oauthError("invalid_grant");

        int seconds = ex.data().settings.accessTokenSeconds;
        Grant refresh = new Grant();
        refresh.sessionId = s.id;
        refresh.scope = g.scope;
        refresh.expires = Instant.now().plusSeconds(3600);
        String refreshToken = ServerKeys.b64url(ServerKeys.random(32));
        refreshTokens.put(refreshToken, refresh);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("access_token", token(ex, s, "access", "graph-gateway", seconds, g.scope));
        out.put("refresh_token", refreshToken);
        out.put("expires_in", seconds);
        out.put("token_type", "Bearer");
        if (g.scope != null) out.put("scope", g.scope);
        return Reply.json(200, out);
    }

    private static Reply oauthError(String error) {
        return Reply.json(400, Json.obj("error", error));
    }

    // ------------------------------------------------------------------ logout

    private Reply logout(Exchange ex) {
        Sessions.Session s = ex.session();
        if (s != null) {
            server.sessions().end(s);
            refreshTokens.values().removeIf(g -> g.sessionId.equals(s.id));
            codes.values().removeIf(g -> g.sessionId.equals(s.id));
            handoffTokens.values().removeIf(g -> g.sessionId.equals(s.id));
        }
        return Reply.ok(Boolean.TRUE).header("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0; Secure; HttpOnly");
    }
}
