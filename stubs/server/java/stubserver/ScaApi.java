/*
 * Stand-in for the bank's servers (stubs/server): strong customer authentication (SCA) challenges
 * and the SyneTra device uplift that asks for one.
 *  - challenge(...): an operation that needs SCA answers with the gateway's ScaChallenge
 *    (by selfie where the customer has one, with the passnumber in two steps on an uplifted device;
 *    else by passnumber on an uplifted device, else by card reader)
 *    (ScaDetails: the factors the customer may use, with a transaction id, the card reader's
 *    unpredictable number and fresh passnumber positions); the operation is held on the session.
 *  - POST Security/AuthenticateUsingSca/AuthenticateChallenge (encrypted blocks: the card reader
 *    code, or the passnumber digits, with the transaction id): checked as at log-in; then the held
 *    operation runs and its answer is the reply. AuthenticateChallengeWithSelfie takes the selfie
 *    (its SHA-512 in the blocks, with the passnumber digits for the two-step challenge). Cancel
 *    drops the held operation. DeviceBiometricsFailure: biometrics failed on the device during the
 *    challenge, so the device's biometric key no longer counts; the challenge stays for another factor.
 *  - POST Security/RemoteChallenge/Challenge (ChallengeToken): a token that this server issued to
 *    the session (remoteChallengeToken, where an operation asks for SCA through another channel,
 *    such as a hybrid web journey's page) is answered with the SCA challenge; once
 *    it is answered, the reply is an OutcomeToken (with a JourneyId), held on the session (the
 *    session attribute scaRemoteOutcomes) for what the token was issued for.
 *  - POST Security/SyneTra/DeviceUpliftStart: uplifts the logged-in device after an SCA challenge
 *    (the selfie endpoints are SyneTraApi's).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public final class ScaApi {
    private static final String PENDING = "scaPending";
    private static final String TRANSACTION = "scaTransaction";
    private static final String REMOTE_ISSUED = "scaRemoteIssued";
    private static final String REMOTE_OUTCOMES = "scaRemoteOutcomes";

    private ScaApi() {}

    static void register(BankServer s) {
        s.route("POST", "/Security/AuthenticateUsingSca/AuthenticateChallenge", ScaApi::authenticate);
        s.route("POST", "/Security/AuthenticateUsingSca/AuthenticateChallengeWithSelfie", ScaApi::authenticate);
        s.route("POST", "/Security/AuthenticateUsingSca/Cancel", ScaApi::cancel);
        s.route("POST", "/Security/AuthenticateUsingSca/DeviceBiometricsFailure", ScaApi::biometricsFailure);
        s.route("POST", "/Security/RemoteChallenge/Challenge", ScaApi::remoteChallenge);
        s.route("POST", "/Security/SyneTra/DeviceUpliftStart", ScaApi::upliftStart);
    }

    static Map<String, Object> factor(boolean available) {
        return Json.obj("Available", available, "UnavailableReasonCode", available ? "0" : "5", "IsNull", Boolean.FALSE, "RuleViolations", null);
    }

    /** The card-reader factor for the customer's card (null without one), with the session's unpredictable number. */
    static Map<String, Object> cardReaderFactor(Sessions.Session s, BankData.Card card) {
        if (card == null) return null;
        Map<String, Object> rca = factor(true);
        rca.put("Status", "1");
        rca.put("Cards", List.of(Json.obj("RevealedDigitString", SecurityApi.maskedPan(card), "EncryptedCardNo", card.encryptedCardNumber(),
                "IssueNumber", card.issueNumber, "CardDescription", card.scheme + " card ending " + card.last4(),
                "CardStatus", 1, "RuleViolations", null)));
        rca.put("UnpredictableNumber", s.unpredictableNumber);
        rca.put("PaymentAmount", null);
        return rca;
    }

    /**
     * Holds the operation on the session and answers the SCA challenge for it: the selfie where
     * the customer has an active one (the passnumber and selfie on an uplifted device), else the card reader where the customer has one, else the
     * passnumber.
     */
    static Reply challenge(Exchange ex, Sessions.Session s, Supplier<Reply> operation) {
        BankData data = ex.data();
        BankData.Customer c = data.customer;
        SecurityApi.newFactors(s, data);
        String transactionId = ServerKeys.b64(ServerKeys.random(12));
        s.attributes.put(PENDING, operation);
        s.attributes.put(TRANSACTION, transactionId);
        BankData.Card card = data.rcaCard();

        Map<String, Object> rca = cardReaderFactor(s, card);
        List<Object> positions = new ArrayList<>();
        for (int p : s.positions) positions.add('0' + p);
        Map<String, Object> passnumber = factor(!c.passnumberBlocked);
        passnumber.put("Positions", positions);
        // The selfie where the customer has one (with the passnumber, in two steps, once the device
        // is a factor (uplifted)), else the passnumber where the device is a factor or there is no
        // card, else the card reader
        boolean uplifted = s.device != null && s.device.upliftedAt != null;
        boolean useSelfie = "0".equals(c.selfieStatus);
        boolean usePassnumberSelfie = useSelfie && uplifted && !c.passnumberBlocked;
        boolean usePassnumber = !useSelfie && !c.passnumberBlocked && (card == null || uplifted);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BiometricsFactor", factor(false));
        m.put("ChannelFailCount", c.rcaFailures + c.passnumberFailures);
        m.put("ChannelMaxFailCount", 3);
        m.put("MaaFBiometricsMethodAvailable", Boolean.FALSE);
        m.put("MaaFPassnumberMethodAvailable", usePassnumber);
        m.put("RemainingAuthenticationAttempts", 3 - Math.max(c.rcaFailures, c.passnumberFailures));
        m.put("PassnumberFactor", passnumber);
        m.put("PassnumberSmsOtpMethodAvailable", Boolean.FALSE);
        m.put("RcaFactor", rca);
        m.put("RcaMethodAvailable", card != null);
        m.put("RcaStatusValue", card != null ? "1" : "3");
        m.put("ProcessLockStatus", Boolean.FALSE);
        m.put("BiometricsMethodAvailable", Boolean.FALSE);
        m.put("PassnumberMethodAvailable", !c.passnumberBlocked);
        m.put("TimeLockStatus", Boolean.FALSE);
        m.put("TransactionId", transactionId);
        m.put("NoAvailableFactors", card == null && c.passnumberBlocked);
        m.put("ScaExemptionFlag", Boolean.FALSE);
        m.put("SelfieFactor", factor("0".equals(c.selfieStatus)));
        m.put("PassnumberSelfieMethodAvailable", usePassnumberSelfie);
        m.put("MaaFSelfieMethodAvailable", useSelfie && !usePassnumberSelfie);

        Map<String, Object> details = Json.obj("AesEncryptedBlock", null,
                "AuthenticationFactor", usePassnumberSelfie ? "8" : useSelfie ? "9" : usePassnumber ? "2" : "1", "AuthenticationMethodsAndFactors", m,
                "RsaEncryptedBlock", null, "ShowAdditionalContent", Boolean.FALSE, "ShowAdditionalPassnumberText", Boolean.FALSE);
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("Success", Boolean.FALSE);
        env.put("ErrorCode", null);
        env.put("ScaChallenge", Json.obj("ScaDetails", details));
        env.put("Data", null);
        return Reply.json(200, env);
    }

    @SuppressWarnings("unchecked")
    private static Reply authenticate(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData data = ex.data();
        Supplier<Reply> operation = (Supplier<Reply>) s.attributes.get(PENDING);
        if (operation == null) throw new Exchange.ApiError("M011", null, "No challenge in progress");
        Map<String, Object> body = ex.json();
        byte[] plain = SecurityApi.open(ex, s, Json.str(body, "RsaEncryptedBlock"), Json.str(body, "AesEncryptedBlock"));
        Map<String, Object> j = Json.parseObject(new String(plain, StandardCharsets.UTF_8));
        if (!String.valueOf(s.attributes.get(TRANSACTION)).equals(Json.str(j, "transactionId"))) {
            throw new Exchange.ApiError("M011", null, "transactionId is not the challenge's");
        }
        String factor = String.valueOf(Json.get(body, "AuthenticationFactor")).toUpperCase(Locale.ROOT);
        // A wrong answer leaves the challenge as it was given (its card reader number and positions)
        String unpredictable = s.unpredictableNumber;
        int[] positions = s.positions;
        try {
            check(s, data, factor, j, Json.str(body, "Selfie"));
        } catch (Exchange.ApiError e) {
            s.unpredictableNumber = unpredictable;
            s.positions = positions;
            throw e;
        }
        data.customer.passnumberFailures = 0;
        data.customer.rcaFailures = 0;
        s.attributes.remove(PENDING);
        s.attributes.remove(TRANSACTION);
        return operation.get();
    }

    private static void check(Sessions.Session s, BankData data, String factor, Map<String, Object> j, String selfie) {
        switch (factor) {
            case "1": case "RCA":
                SecurityApi.checkCardReader(s, data, Json.str(j, "encryptedCardNumber"), null, Json.str(j, "rcaToken"));
                break;
            case "2": case "MAAFANDPASSNUMBER": case "4": case "PASSNUMBER":
                if (!s.device.guid.equals(Json.str(j, "guid"))) throw new Exchange.ApiError("M011", null, "guid is not the session's device");
                SecurityApi.checkPassnumber(s, data, SecurityApi.digitsOf(Json.listAt(j, "submittedPassNoDigits")));
                break;
            case "8": case "PASSNUMBERANDSELFIE":
                SecurityApi.checkPassnumber(s, data, SecurityApi.digitsOf(Json.listAt(j, "submittedPassNoDigits")));
                checkSelfie(data, selfie, j);
                break;
            case "9": case "MAAFANDSELFIE":
                if (!s.device.guid.equals(Json.str(j, "guid"))) throw new Exchange.ApiError("M011", null, "guid is not the session's device");
                checkSelfie(data, selfie, j);
                break;
            default:
                throw new Exchange.ApiError("M011", null, "AuthenticationFactor " + factor);
        }
    }

    /** The selfie sent must be the one the blocks hash (SHA-512), from a customer with an active selfie. */
    static void checkSelfie(BankData data, String selfie, Map<String, Object> j) {
        if (!"0".equals(data.customer.selfieStatus)) throw new Exchange.ApiError("M504", null, "No active selfie to compare with");
        if (selfie == null || selfie.isEmpty()
                || !ServerKeys.b64(ServerKeys.sha("SHA-512", selfie.getBytes(StandardCharsets.UTF_8))).equals(Json.str(j, "selfieHash"))) {
            throw new Exchange.ApiError("M504", null, "Selfie does not match its hash");
        }
    }

    private static Reply cancel(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        s.attributes.remove(PENDING);
        s.attributes.remove(TRANSACTION);
        return Reply.ok(Boolean.TRUE);
    }

    private static Reply biometricsFailure(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        if (!s.attributes.containsKey(PENDING)) throw new Exchange.ApiError("M011", null, "No challenge in progress");
        if (s.device != null) s.device.biometricPublicKey = null;
        return Reply.ok(null);
    }

    // ------------------------------------------------------------------ remote challenge

    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens(Sessions.Session s, String name) {
        return (Map<String, String>) s.attributes.computeIfAbsent(name, k -> new LinkedHashMap<String, String>());
    }

    /**
     * A challenge token for [what], issued to the session, for Security/RemoteChallenge/Challenge
     * (as another channel, such as a web journey's page, hands it to the app).
     */
    public static String remoteChallengeToken(Sessions.Session s, String what) {
        String token = ServerKeys.b64url(ServerKeys.random(18));
        tokens(s, REMOTE_ISSUED).put(token, what);
        return token;
    }

    private static Reply remoteChallenge(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        String token = Json.str(ex.json(), "ChallengeToken");
        String what = token == null ? null : tokens(s, REMOTE_ISSUED).remove(token);
        if (what == null) throw new Exchange.ApiError("M011", null, "Challenge token not issued to this session");
        String journeyId = ServerKeys.b64url(ServerKeys.random(12));
        return challenge(ex, s, () -> {
            String outcome = ServerKeys.b64url(ServerKeys.random(24));
            tokens(s, REMOTE_OUTCOMES).put(outcome, what);
            return Reply.ok(Json.obj("OutcomeToken", outcome, "JourneyId", journeyId));
        });
    }

    // ------------------------------------------------------------------ SyneTra

    private static Reply upliftStart(Exchange ex) {
        Sessions.Session s = ex.requireLogin();
        BankData.Device d = s.device;
        return challenge(ex, s, () -> {
            d.upliftedAt = LocalDateTime.now();
            return Reply.ok(null);
        });
    }
}
