/*
 * Stand-in for the bank's servers (stubs/server): the chat service's file storage, as the app's
 * chat upload and download code uses it (upload/UploadTask, storage/SwiftUploadTask,
 * app/messaging3/GetUrlFor{Upload,Download}Request).
 *  - On the messaging socket (ChatSocket), "ms.GenerateURLForUploadFile" {fileType, fileSize} gives
 *    a new file's {"relativePath": /v1/AUTH_async-images/<brand>/<consumer>/<id>.<type>,
 *    "queryParams": {"temp_url_sig", "temp_url_expires"}}, signed for a PUT within ten minutes;
 *    "ms.GenerateURLForDownloadFile" {relativePath} gives the same for a GET of a stored file.
 *  - PUT /v1/{account}/{brand}/{consumer}/{file} with a valid signature keeps the body (201); GET
 *    with a valid signature serves it back. A bad or expired signature is 401, an unknown file 404.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ChatFiles {
    private static final long URL_SECONDS = 600;
    private static final String CONTAINER = "/v1/AUTH_async-images/";
    private static final int MAX_SIZE = 5_000_000;
    private static final byte[] KEY = ServerKeys.random(32);

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ChatFiles() {}

    static void register(BankServer s) {
        ChatFiles storage = new ChatFiles();
        s.route("PUT", "/v1/{account}/{brand}/{consumer}/{file}", storage::put);
        s.route("GET", "/v1/{account}/{brand}/{consumer}/{file}", storage::get);
    }

    /** The answer to a socket request for a file URL; null when the request names no file type or stored path. */
    static Map<String, Object> temporaryUrl(String brandId, String consumerId, String type, Map<String, Object> body) {
        if ("ms.GenerateURLForUploadFile".equals(type)) {
            String fileType = Json.str(body, "fileType");
            java.math.BigDecimal size = Json.decimal(Json.get(body, "fileSize"));
            if (fileType == null || fileType.isEmpty() || size == null || size.intValue() > MAX_SIZE) return null;
            String path = CONTAINER + brandId + "/" + consumerId + "/" + ServerKeys.hex(ServerKeys.random(8)) + "."
                    + fileType.toLowerCase(Locale.ROOT);
            return signed("PUT", path);
        }
        String path = Json.str(body, "relativePath");
        if (path == null || !path.startsWith(CONTAINER + brandId + "/" + consumerId + "/")) return null;
        return signed("GET", path);
    }

    private static Map<String, Object> signed(String method, String path) {
        String expires = String.valueOf(Instant.now().getEpochSecond() + URL_SECONDS);
        return Json.obj("relativePath", path, "queryParams",
                Json.obj("temp_url_sig", signature(method, path, expires), "temp_url_expires", expires));
    }

    private static String signature(String method, String path, String expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return ServerKeys.hex(mac.doFinal((method + "\n" + expires + "\n" + path).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the request's signature holds for its method and path and has not expired; else the refusal. */
    private static Reply refusal(Exchange ex) {
        Map<String, String> query = ex.rawQuery == null ? Map.of() : Exchange.parseForm(ex.rawQuery);
        String expires = query.get("temp_url_expires");
        String sig = query.get("temp_url_sig");
        boolean valid = expires != null && sig != null && expires.matches("\\d+")
                && Long.parseLong(expires) > Instant.now().getEpochSecond()
                && sig.equals(signature(ex.method, ex.path, expires));
        return valid ? null : Reply.json(401, Json.obj("error", "Temporary URL not valid"));
    }

    private Reply put(Exchange ex) {
        Reply refused = refusal(ex);
        if (refused != null) return refused;
        if (ex.body.length > MAX_SIZE) return Reply.json(413, Json.obj("error", "File too large"));
        files.put(ex.path, ex.body);
        return Reply.text(201, "text/plain", "");
    }

    private Reply get(Exchange ex) {
        Reply refused = refusal(ex);
        if (refused != null) return refused;
        byte[] file = files.get(ex.path);
        if (file == null) return Reply.json(404, Json.obj("error", "No such file"));
        return Reply.bytes(200, "application/octet-stream", file);
    }
}
