/*
 * Base for HTTP requests: it holds the URL, method, headers, tags, timeout and a callback, and
 * turns an OkHttp Response into a callback outcome. handleResponse sends successful responses to
 * notifySuccess and all others to notifyError. Subclasses choose how the result is stored and may
 * override notifySuccess. The callback must be set before handleResponse runs, since without one
 * nothing is delivered.
 */
package app.http3;

import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import app.body.Body;
import app.core.Callback2;
import app.http2.ResponseUtilsKt;
import app.logging2.EvdeDexLog;
import app.network.OperationType;

public abstract class HttpRequest {

    public final List<String> tags;
    public OperationType requestType;
    public HttpMethod method;
    public String url;
    public Callback2 callback;
    public List<Pair<String, String>> headers;
    public int timeout = 30000;
    public Body result;

    public HttpRequest(String url, HttpMethod method, OperationType requestType) {
        this.url = url;
        this.method = method;
        this.headers = new ArrayList<>();
        // User-Agent is added first, and addHeader relies on this to replace it at index 0.
        this.headers.add(Pair.create("User-Agent", "ANDROID"));
        this.requestType = requestType;
        this.tags = new ArrayList<>();
    }

    public void addHeader(String key, String value) {
        // A User-Agent key replaces the first entry, keeping a single agent header. Any other key
        // is appended, so repeating a key produces duplicate headers in insertion order.
        if (key.equals("User-Agent")) {
            final Pair<String, String> pair = Pair.create("User-Agent", value);
            this.headers.set(0, pair);
        } else {
            this.headers.add(Pair.create(key, value));
        }
    }

    public abstract Body getResult();

    public abstract void setResult(Body result);

    public List<String> getTags() {
        return tags;
    }

    public List<Pair<String, String>> getHeaders() {
        return this.headers;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeout;
    }

    public OperationType getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }


    public enum HttpMethod {
        GET, HEAD, POST, PUT, DELETE;

        /**
         * Returns a fresh array of all five constants, in declaration order, on each call.
         */
        public static HttpMethod[] allValues() {
            return new HttpMethod[]{GET, HEAD, POST, PUT, DELETE};
        }
    }

    public final boolean isSuccessful(Response response) {
        // A null response counts as unsuccessful.
        return response != null && response.isSuccessful();
    }

    /**
     * Logs with or without an exception, then forwards the possibly null exception to the callback
     * if one is set.
     */
    public void notifyError(final Exception exception) {
        if (exception != null) {
            EvdeDexLog.instance.warning("HttpRequest", " Error while sending http request"
                    + " : Error msg: " + exception.getMessage(), exception);

        } else {
            EvdeDexLog.instance.warning("HttpRequest", " Error while sending http request; no exception given");
        }

        if (callback != null) {
            callback.onError(exception);
        }
    }

    /**
     * With no callback set, neither success nor failure is delivered; only the info line is
     * logged and the body is closed. An IOException from reading the body is routed to
     * notifyError.
     */
    public void handleResponse(Response response) {
        try {
            if (isSuccessful(response)) {
                EvdeDexLog.instance.info("HttpRequest", "onSuccess! " + response.code());
                if (this.callback != null) {
                    notifySuccess(response);
                } else if (response.body() != null) {
                    response.body().close();
                }
            } else {
                // For a failed response, ResponseUtilsKt.toException builds the exception that the
                // callback receives.
                EvdeDexLog.instance.info("HttpRequest", "onResponseFailure " + response);
                if (this.callback != null) {
                    notifyError(ResponseUtilsKt.toException(response));
                } else if (response != null && response.body() != null) {
                    response.body().close();
                }
            }
        } catch (IOException e) {
            notifyError(e);
        }
    }

    /**
     * Reads the whole body as a String, which in OkHttp also closes the body; a null response
     * delivers an empty string.
     */
    public void notifySuccess(Response response) throws IOException {
        callback.onSuccess(response == null ? "" : response.body().string());
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Replaces the contents in place, keeping the same final list; null or an empty list just
     * clears it.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        if (tags != null) {
            if (!tags.isEmpty()) {
                this.tags.addAll(tags);
            }
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRequestType(OperationType requestType) {
        this.requestType = requestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
