/*
 * Turns HttpRequest objects into OkHttp requests and runs them through TaskScheduler and
 * HttpClientManager. send and sendDelayed schedule the Runnable from createRequestTask. When it
 * runs, it builds the Request with RequestFactory and checks connectivity. Online, it opens a
 * trace span tagged with the URL and method and hands the call to HttpClientManager with a
 * ResponseCallback. ResponseCallback ends or cancels that span and passes the outcome back to the
 * HttpRequest through handleResponse or notifyError, wrapped in CallbackInstrumentation enter and
 * exit calls. Offline, no span is opened and the request gets an error at once.
 */
package app.http2;

import app.body.Body;
import app.concurrency.TaskScheduler;
import app.core.InternetConnectionService;
import app.http3.HttpRequest;
import app.httpclient.HttpClientManager;
import app.instrumentation.CallbackInstrumentation;
import app.logging2.EvdeDexLog;
import app.network.AttributeKey;
import app.network.TraceManager;
import app.network.TraceSpan;
import otlp.Attribute;
import otlp.AnyValue;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHandler {

    private static final String TAG = "HttpHandler";

    /**
     * The delay goes unchanged to TaskScheduler; send passes 0.
     */
    public static void sendDelayed(final HttpRequest request, long delay) {
        TaskScheduler.schedule(createRequestTask(request), delay);
    }

    public static void send(final HttpRequest request) {
        sendDelayed(request, 0);
    }

    public static void clearQueue() {
        HttpClientManager.clearQueue();
    }

    public static Runnable createRequestTask(final HttpRequest httpRequest) {
        return () -> {
            // The request is built inside the task, on whichever thread runs it, and before the
            // network check, so an invalid URL makes OkHttp's builder throw even when offline.
            Request request = RequestFactory.buildRequest(httpRequest);
            EvdeDexLog.instance.info(TAG, "URL: "+request.url().host());
            // The tags are logged as pinning keys and masked before they are joined into the log
            // line.
            EvdeDexLog.instance.debug(TAG, "Sending http request: " + request.url()+
                            (httpRequest.getTags()!=null && !httpRequest.getTags().isEmpty()?
                                    " with Pinning Keys "+EvdeDexLog.instance.maskPii(TextUtils.join(",", httpRequest.getTags())):
                                    " with no Pinning Keys") );

            if (InternetConnectionService.isNetworkAvailable()) {
                // create span
                List<Attribute> spanAttributes = new ArrayList<>();
                spanAttributes.add(new Attribute (AttributeKey.URL_FULL.getAttributeName(), new AnyValue.StringValue(httpRequest.getUrl())));
                spanAttributes.add(new Attribute (AttributeKey.METHOD.getAttributeName(), new AnyValue.StringValue(httpRequest.getMethod().name())));
                // The span is named by the request type and carries the full URL and method name
                // as attributes.
                final TraceSpan span = TraceManager.instance.beginSpanWithAttributes(httpRequest.getRequestType(), spanAttributes);

                // The span travels with the callback so it can be closed when OkHttp finishes the
                // call.
                HttpClientManager.execute(request, httpRequest.getTags(), new ResponseCallback(span, httpRequest));
            } else {
                EvdeDexLog.instance.warning(TAG, "No network connection.");
                // No span exists on this path, so the error goes only to the request.
                httpRequest.notifyError(new Exception("No network connection."));
            }
        };
    }

    /**
     * Bridges OkHttp's asynchronous result back to the HttpRequest and closes the trace span.
     */
    private static class ResponseCallback implements Callback {

        private final HttpRequest httpRequest;
        private final TraceSpan span;

        public ResponseCallback(final TraceSpan span, final HttpRequest httpRequest){
            this.span = span;
            this.httpRequest = httpRequest;
        }

        @Override
        public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
            CallbackInstrumentation.onFailureEnter(call, e);
            // try/finally makes the exit hook run even if notifyError throws.
            try {
                // Report failure to logger.
                EvdeDexLog.instance.warning(TAG, "onFailure ", e);

                // Notify span cancellation.
                if (span != null) {
                    // Failure means no response arrived at all; the span is cancelled, not ended.
                    span.cancel ();
                }

                // Report error to request.
                httpRequest.notifyError(e);
            } finally {
                CallbackInstrumentation.onFailureExit();
            }
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response) {
            CallbackInstrumentation.onResponseEnter(call, response);
            try {
                // Report response to logger.
                EvdeDexLog.instance.info(TAG, "onResponse from URL: " + response.request().url());

                // Notify span end.
                if (span != null) {
                    // OkHttp calls onResponse for any HTTP status that arrives, so error statuses
                    // also end the span normally.
                    span.end();
                }

                // Report response to request.
                httpRequest.handleResponse(response);
            } finally {
                CallbackInstrumentation.onResponseExit();
            }
        }
    }

    public static class RequestFactory {

        /**
         * Maps the method, headers and timeout of an HttpRequest onto an OkHttp Request.
         */
        public static Request buildRequest(final HttpRequest httpRequest) {

            final Request.Builder builder = new Request.Builder();
            builder.url(httpRequest.getUrl());

            switch (httpRequest.getMethod()) {
                case POST:
                    // Only POST and PUT carry a body; any method value not listed leaves OkHttp's
                    // default GET.
                    builder.post(buildRequestBody(httpRequest));
                    break;

                case PUT:
                    builder.put(buildRequestBody(httpRequest));
                    break;

                case GET:
                    builder.get();
                    break;

                case DELETE:
                    builder.delete();
                    break;

                case HEAD:
                    builder.head();
                    break;
            }

            // headers() replaces all headers on the builder, so it must run before any addHeader
            // call below.
            if (!httpRequest.getHeaders().isEmpty()) {
                Headers.Builder headerBuilder = new Headers.Builder();
                for (Pair<String, String> header : httpRequest.getHeaders()) {
                    EvdeDexLog.instance.debug(TAG, "header.first " + header.first + " header.second "+EvdeDexLog.instance.maskPii(header.second));

                    // A header with a null name or value is skipped.
                    if(header.first!=null && header.second!=null){
                        // Any other IllegalArgumentException drops that header with no log entry.
                        try{
                            headerBuilder.add(header.first,header.second);
                        }catch (IllegalArgumentException e){
                            // headers rejected for unexpected characters are added without validation
                            if(e.getMessage()!=null && e.getMessage().contains("Unexpected char")){
                                headerBuilder.addUnsafeNonAscii(header.first,header.second);
                                EvdeDexLog.instance.warning(TAG, e.getMessage());
                            }
                        }
                    }
                }
                builder.headers(headerBuilder.build());
            }

            // Added after headers() so the replacement above cannot wipe it; a timeout of 30000 is
            // sent as the string "30000".
            builder.addHeader("LP-timeout", String.valueOf(httpRequest.getTimeout()));

            return builder.build();
        }

        @NonNull
        public static RequestBody buildRequestBody(final HttpRequest httpRequest) {

            final Body result = httpRequest.getResult();
            RequestBody requestBodyBytes;

            if (result != null) {
                if (result.isString()) {
                    // MediaType.parse returns null for a content type it cannot parse, and OkHttp
                    // then sends the body with no type.
                    requestBodyBytes = RequestBody.create(MediaType.parse(result.getContentType()), (String) result.get());
                } else {
                    requestBodyBytes = RequestBody.create(MediaType.parse(result.getContentType()), (byte[]) result.get());
                }
            } else {
                // A missing Body still yields an empty body, because OkHttp's post and put need a
                // non-null one.
                byte[] bytes = new byte[0];
                requestBodyBytes = RequestBody.create(null, bytes);
            }

            return requestBodyBytes;
        }
    }
}
