/*
 * Stand-in for the bank's servers (stubs/server): an answer of the stand-in gateway. The gateway
 * wraps its answers as {"Success":true,"Data":...} or {"Success":false,"ErrorCode":"M..."}
 * (read by uk/co/zaldarix/mobile/model/WebServiceResult and, through Gson's upper-camel-case
 * naming, by data/gateway/GatewayResponse). BankServer adds the content-signature header.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    public int status = 200;
    public String contentType = "application/json; charset=utf-8";
    public String body = "";
    public final List<String[]> headers = new ArrayList<>();
    /** A body that is not text (a stored file); when set it is sent in place of body. */
    public byte[] bytes;

    public static Reply json(int status, Object tree) {
        Reply r = new Reply();
        r.status = status;
        r.body = Json.write(tree);
        return r;
    }

    /** {"Success":true,"Data":data}. */
    public static Reply ok(Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("Success", Boolean.TRUE);
        env.put("Data", data);
        return json(200, env);
    }

    /** {"Success":false,"ErrorCode":code} (with "Data" when given). */
    public static Reply fail(String code, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("Success", Boolean.FALSE);
        env.put("ErrorCode", code);
        if (data != null) env.put("Data", data);
        return json(200, env);
    }

    public static Reply text(int status, String contentType, String body) {
        Reply r = new Reply();
        r.status = status;
        r.contentType = contentType;
        r.body = body;
        return r;
    }

    public static Reply bytes(int status, String contentType, byte[] bytes) {
        Reply r = text(status, contentType, "");
        r.bytes = bytes;
        return r;
    }

    public Reply header(String name, String value) {
        headers.add(new String[] {name, value});
        return this;
    }
}
