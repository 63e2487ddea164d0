/*
 * Stand-in for the bank's servers (stubs/server): the device-risk service behind the gateway's
 * device endpoints (app/auth3/DeviceAuthTask, services/UpdateSigFileWorker), which carry the
 * device-risk SDK's payloads (com.belnevio.MME) as Base64 form fields.
 *  - POST Security/DeviceRegistration/Register (registerPayload): registers the device; the
 *    answer's DeviceResponse carries the registration response, the signature list versions and
 *    the instruction set (licence entitlements, replay detection).
 *  - POST Security/AuthenticateDevice/Log (logPayload): says whether the device's malware or root
 *    lists are out of date (UpdateMalware, UpdateRoot), whether it is unknown and must register
 *    again (UnregisterDevice) and whether it is to be treated as tampered with (ShowTamperError).
 *  - POST Security/DeviceRegistration/Update (updatePayload): DeviceResponse with the lists.
 *
 * The SDK's payload ({"encryptedBody","header":{"data","digest"},"integrity":{"signature"}}) is
 * checked for what the server can check: the header digest (SHA-256 of the header), the
 * device's RSA-PSS signature over it with the signing key the header names (which is the
 * device's identity here), and replays of its message id. Its body is encrypted to the server
 * key that app/auth3/InAuthClient fixes, whose private half nobody has, so the body stays
 * unread. The answer is built the same way towards the device: body AES-256-GCM, its key wrapped
 * RSA-OAEP to the device's key, header digest signed RSA-PSS with this server's "risk" key.
 * The SDK checks that signature against the signing key fixed in InAuthClient, so it refuses
 * these answers (and the app goes on, as DeviceAuthTask allows).
 * Payloads that are plain JSON (keys device_id, signature_versions {type: version}, types
 * [MW_SIG, ROOT_SIG, LOG_CONFIG], root_detected, malware_detected) are read as such and answered
 * with plain JSON in the SDK's Response shape, for checks of the server without the SDK.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class DeviceRisk {
    private DeviceRisk() {}

    /** Entries of each signature list (package names and paths the SDK looks for). */
    private static final Map<String, List<String>> ENTRIES = Map.of(
            "malware", List.of("com.example.overlay.banker", "com.example.sms.forwarder", "com.example.fake.update"),
            "root", List.of("/system/xbin/su", "/sbin/su", "com.example.rootmanager"),
            "log_config", List.of("root_check_logs", "malware_info_logs"));
    private static final long REPLAY_THRESHOLD_SECONDS = 43_200;

    static void register(BankServer s) {
        s.route("POST", "/Security/DeviceRegistration/Register", DeviceRisk::registerDevice);
        s.route("POST", "/Security/AuthenticateDevice/Log", DeviceRisk::log);
        s.route("POST", "/Security/DeviceRegistration/Update", DeviceRisk::update);
    }

    /** What a request payload gave: the SDK's checked header, or plain JSON, or nothing readable. */
    private static final class Incoming {
        Map<String, Object> json = new LinkedHashMap<>();
        /** Base64 X.509 public key of the device (SDK payloads). */
        String deviceKey;
        String messageId;
        String digest;
    }

    private static Incoming read(Exchange ex, String field) {
        String b64 = ex.param(field);
        if (b64 == null || b64.isEmpty() || b64.equals("null")) throw new Exchange.ApiError("M011", null, field + " missing");
        byte[] bytes;
        try {
            bytes = ServerKeys.unb64(b64);
        } catch (IllegalArgumentException e) {
            throw new Exchange.ApiError("M011", null, field + " is not Base64");
        }
        Incoming in = new Incoming();
        in.digest = ServerKeys.hex(ServerKeys.sha("SHA-256", bytes));
        Map<String, Object> json = null;
        try {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) json = Json.parseObject(text);
        } catch (RuntimeException ignored) {
            // opaque
        }
        if (json == null) return in;
        Map<String, Object> header = Json.objAt(json, "header");
        if (json.containsKey("encryptedBody") && header != null) {
            checkSdkPayload(json, header, in);
        } else {
            in.json = json;
        }
        return in;
    }

    /** The header digest, the device's signature over it and the message id. */
    private static void checkSdkPayload(Map<String, Object> payload, Map<String, Object> header, Incoming in) {
        String data = Json.str(header, "data");
        String digest = Json.str(header, "digest");
        Map<String, Object> integrity = Json.objAt(payload, "integrity");
        String signature = integrity == null ? null : Json.str(integrity, "signature");
        if (data == null || digest == null || signature == null) throw new Exchange.ApiError("M011", null, "Device payload incomplete");
        byte[] headerBytes = ServerKeys.unb64(data);
        if (!digest.equals(ServerKeys.b64(ServerKeys.sha("SHA-256", headerBytes)))) {
            throw new Exchange.ApiError("M011", null, "Device payload header digest wrong");
        }
        Map<String, Object> headerData = Json.parseObject(new String(headerBytes, StandardCharsets.UTF_8));
        Map<String, Object> crypto = Json.objAt(headerData, "crypto");
        Map<String, Object> antiReplay = Json.objAt(headerData, "antiReplay");
        String key = crypto == null ? null : Json.str(crypto, "signingPubkey");
        if (key == null) throw new Exchange.ApiError("M011", null, "Device payload names no signing key");
        try {
            PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(ServerKeys.unb64(key)));
            Signature v = pss();
            v.initVerify(pk);
            v.update(digest.getBytes(StandardCharsets.UTF_8));
            if (!v.verify(ServerKeys.unb64(signature))) throw new Exchange.ApiError("M011", null, "Device payload signature wrong");
        } catch (Exchange.ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new Exchange.ApiError("M011", null, "Device payload signature unreadable: " + e.getMessage());
        }
        in.deviceKey = key;
        in.messageId = antiReplay == null ? null : Json.str(antiReplay, "messageId");
    }

    /** SHA256withRSA/PSS as the SDK's KeystoreCrypto uses it: MGF1 SHA-256, 32-byte salt. */
    private static Signature pss() throws Exception {
        Signature s = Signature.getInstance("RSASSA-PSS");
        s.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
        return s;
    }

    private static String idForKey(String key) {
        return "RD-" + ServerKeys.hex(ServerKeys.sha("SHA-256", ServerKeys.unb64(key))).substring(0, 16);
    }

    private static BankData.RiskDevice find(Exchange ex, Incoming in) {
        BankData data = ex.data();
        String id = in.deviceKey != null ? idForKey(in.deviceKey) : Json.str(in.json, "device_id");
        if (id == null && ex.session() != null) id = ex.session().riskDeviceId;
        if (id == null && ex.session() != null && ex.session().device != null) id = ex.session().device.riskDeviceId;
        return id == null ? null : data.riskDevices.get(id);
    }

    /** Refuses a message id the device has used before. */
    private static void noteMessage(BankData.RiskDevice d, Incoming in) {
        if (in.messageId == null) return;
        if (!d.seenMessageIds.add(in.messageId)) throw new Exchange.ApiError("M011", null, "Device payload replayed");
    }

    private static Reply registerDevice(Exchange ex) {
        BankData data = ex.data();
        Incoming in = read(ex, "registerPayload");
        BankData.RiskDevice d = new BankData.RiskDevice();
        d.id = in.deviceKey != null ? idForKey(in.deviceKey) : "RD-" + ServerKeys.hex(ServerKeys.random(8));
        d.publicKey = in.deviceKey;
        d.registeredAt = Instant.now();
        d.payloadDigest = in.digest;
        String previous = Json.str(in.json, "device_id");
        if (previous != null) data.riskDevices.remove(previous);
        data.riskDevices.put(d.id, d);
        noteMessage(d, in);
        Sessions.Session s = ex.session();
        if (s != null) {
            s.riskDeviceId = d.id;
            if (s.device != null) s.device.riskDeviceId = d.id;
        }

        List<Object> lists = new ArrayList<>();
        for (Map.Entry<String, String> e : data.settings.riskSignatureVersions.entrySet()) {
            if (!e.getKey().equals("log_config")) lists.add(Json.obj("type", e.getKey(), "data", signatureData(e.getKey(), e.getValue())));
            d.listVersions.put(e.getKey(), e.getValue());
        }
        List<Object> objs = new ArrayList<>();
        objs.add(Json.obj("type", "registration_response", "data", Json.obj("signature_lists", lists, "mobile_risk_model_response", null)));
        objs.add(Json.obj("type", "server_signature_list_version", "data", new LinkedHashMap<String, Object>(data.settings.riskSignatureVersions)));
        objs.add(Json.obj("type", "server_instruction_set", "data", Json.obj(
                "settings", Json.obj(
                        "disabled_logs", new ArrayList<Object>(),
                        "replay_detection", Json.obj("status", "enable", "threshold_time", REPLAY_THRESHOLD_SECONDS),
                        "sdk_debug_logging_state_enabled", Boolean.FALSE),
                "license", Json.obj(
                        "entitlements", List.of("inmobile", "inauthenticate"),
                        "expiration_date", Instant.now().plusSeconds(365L * 24 * 3600).getEpochSecond()))));
        if (in.deviceKey == null) objs.add(0, Json.obj("type", "device", "data", Json.obj("device_id", d.id)));
        return Reply.ok(Json.obj("DeviceResponse", answer(ex, d, objs)));
    }

    private static Reply log(Exchange ex) {
        BankData data = ex.data();
        Incoming in = read(ex, "logPayload");
        BankData.RiskDevice d = find(ex, in);
        if (d == null) {
            return Reply.ok(Json.obj("UpdateMalware", false, "UpdateRoot", false, "ShowTamperError", false, "UnregisterDevice", true));
        }
        noteMessage(d, in);
        if (ex.session() != null) ex.session().riskDeviceId = d.id;
        d.lastLog = Instant.now();
        d.logCount++;
        Map<String, Object> reported = Json.objAt(in.json, "signature_versions");
        if (reported != null) {
            for (Map.Entry<String, Object> e : reported.entrySet()) d.listVersions.put(e.getKey(), String.valueOf(e.getValue()));
        }
        Map<String, String> current = data.settings.riskSignatureVersions;
        boolean updateMalware = !current.get("malware").equals(d.listVersions.get("malware"));
        boolean updateRoot = !current.get("root").equals(d.listVersions.get("root"));
        Object malware = Json.get(in.json, "malware_detected");
        boolean tamper = data.settings.reportTamper
                || Json.bool(in.json, "root_detected", false)
                || Boolean.TRUE.equals(malware)
                || (malware instanceof List && !((List<?>) malware).isEmpty());
        return Reply.ok(Json.obj("UpdateMalware", updateMalware, "UpdateRoot", updateRoot, "ShowTamperError", tamper, "UnregisterDevice", false));
    }

    private static Reply update(Exchange ex) {
        BankData data = ex.data();
        Incoming in = read(ex, "updatePayload");
        BankData.RiskDevice d = find(ex, in);
        if (d == null) throw new Exchange.ApiError("M011", null, "Device not registered with the risk service");
        noteMessage(d, in);
        Set<String> wanted = new LinkedHashSet<>();
        List<Object> types = Json.listAt(in.json, "types");
        if (types != null) {
            for (Object t : types) {
                String name = String.valueOf(t);
                wanted.add(name.equals("MW_SIG") ? "malware" : name.equals("ROOT_SIG") ? "root" : name.equals("LOG_CONFIG") ? "log_config" : name);
            }
        } else {
            for (Map.Entry<String, String> e : data.settings.riskSignatureVersions.entrySet()) {
                if (!e.getValue().equals(d.listVersions.get(e.getKey()))) wanted.add(e.getKey());
            }
        }
        List<Object> objs = new ArrayList<>();
        for (String type : wanted) {
            String version = data.settings.riskSignatureVersions.get(type);
            if (version == null) continue;
            objs.add(Json.obj("type", "signature_list", "data", signatureData(type, version)));
            d.listVersions.put(type, version);
        }
        objs.add(Json.obj("type", "server_signature_list_version", "data", new LinkedHashMap<String, Object>(data.settings.riskSignatureVersions)));
        return Reply.ok(Json.obj("DeviceResponse", answer(ex, d, objs)));
    }

    /** A signature list as the SDK's SignatureData: {type, version, entry}. */
    private static Map<String, Object> signatureData(String type, String version) {
        return Json.obj("type", type, "version", version, "entry", new ArrayList<Object>(ENTRIES.getOrDefault(type, List.of())));
    }

    /**
     * Base64 of the answer payload: plain Response JSON for a device without a key, else the
     * SDK's Payload encrypted to the device's key and signed with the "risk" key.
     */
    private static String answer(Exchange ex, BankData.RiskDevice d, List<Object> objs) {
        byte[] body = Json.write(Json.obj("version", "1", "objs", objs)).getBytes(StandardCharsets.UTF_8);
        if (d.publicKey == null) return ServerKeys.b64(body);
        try {
            byte[] deviceKeyBytes = ServerKeys.unb64(d.publicKey);
            PublicKey deviceKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(deviceKeyBytes));
            byte[] aesKey = ServerKeys.random(32);
            byte[] iv = ServerKeys.random(12);
            Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
            byte[] encrypted = gcm.doFinal(body);
            Cipher oaep = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            oaep.init(Cipher.ENCRYPT_MODE, deviceKey);
            byte[] wrapped = oaep.doFinal(aesKey);

            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            time.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, Object> crypto = new LinkedHashMap<>();
            crypto.put("peerEncPubkey", List.of(ServerKeys.hex(ServerKeys.sha("SHA-256", deviceKeyBytes))));
            crypto.put("signingPubkey", ServerKeys.b64(ex.keys().publicKey("risk").getEncoded()));
            crypto.put("wrappedSymEnckey", ServerKeys.b64(wrapped));
            crypto.put("iv", ServerKeys.b64(iv));
            crypto.put("body-md", ServerKeys.b64(ServerKeys.sha("SHA-256", body)));
            crypto.put("antiTamper-md", "N/A");
            crypto.put("antiTamperMode", "N/A");
            crypto.put("asym", "RSAES-OAEP");
            crypto.put("sym", "AES-256-GCM");
            crypto.put("encode", "BASE64");
            crypto.put("wrappedSymIntegKey", "N/A");
            Map<String, Object> headers = Json.obj(
                    "antiReplay", Json.obj("messageId", "0." + ServerKeys.hex(ServerKeys.random(8)),
                            "time", time.format(new Date()), "messageId-history", "N/A"),
                    "crypto", crypto);
            byte[] headerBytes = Json.write(headers).getBytes(StandardCharsets.UTF_8);
            String digest = ServerKeys.b64(ServerKeys.sha("SHA-256", headerBytes));
            Signature signer = pss();
            signer.initSign(ex.keys().privateKey("risk"));
            signer.update(digest.getBytes(StandardCharsets.UTF_8));
            Map<String, Object> payload = Json.obj(
                    "encryptedBody", ServerKeys.b64(encrypted),
                    "header", Json.obj("data", ServerKeys.b64(headerBytes), "digest", digest, "gzip", Boolean.FALSE),
                    "integrity", Json.obj("signature", ServerKeys.b64(signer.sign()), "messageAuthenticationCode", "N/A", "type", "signature"));
            return ServerKeys.b64(Json.write(payload).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build the device payload", e);
        }
    }
}
