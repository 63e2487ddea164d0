/*
 * Holds the outcome of one web-service call: status code and message, raw body text, headers and
 * TLS certificate hash, or just a flag for an insecure or timed-out connection. The two factories
 * set only their flag and leave statusCode at 0. That is why WebServiceResult tests the flags
 * before the status.
 */
package uk.co.zaldarix.mobile.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServiceResponse {

    public String statusMessage;
    public boolean connectionInsecure;
    public boolean connectionTimeout;
    public int statusCode;
    public Map<String, String> responseHeaders;
    public String rawData;
    public byte[] tlsCertHash;

    public WebServiceResponse() {
        // Every constructor goes through here, so responseHeaders starts as a non-null map.
        responseHeaders = new HashMap<>();
    }

    public static WebServiceResponse insecureConnection() {
        WebServiceResponse response = new WebServiceResponse();
        response.connectionInsecure = true;
        return response;
    }

    public static WebServiceResponse timeoutConnection() {
        WebServiceResponse response = new WebServiceResponse();
        response.connectionTimeout = true;
        return response;
    }

    public WebServiceResponse(String httpData, byte[] tlsHash, Map<String, List<String>> httpHeaders, int httpStatus, String httpStatusMessage) {
        this();
        rawData = httpData;
        statusCode = httpStatus;
        statusMessage = httpStatusMessage;
        tlsCertHash = tlsHash;

        if (httpHeaders != null) {
            for (Map.Entry<String, List<String>> entry : httpHeaders.entrySet()) {
                // Entries with a null name are skipped. Names are lower-cased and values joined
                // with commas, so "Set-Cookie" with ["a=1", "b=2"] is stored as "set-cookie" with
                // "a=1,b=2".
                if (entry.getKey() != null) {
                    responseHeaders.put(entry.getKey().toLowerCase(), TextUtils.join(",", entry.getValue()));
                }
            }
        }
    }

    public WebServiceResponse(int httpStatus, String httpStatusMessage) {
        this();
        statusCode = httpStatus;
        statusMessage = httpStatusMessage;
    }
}
