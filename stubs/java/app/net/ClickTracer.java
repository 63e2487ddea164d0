// Stand-in for the Dynatrace agent's instrumentation callback, under the name the code imports
// (the agent is not served by the registry): the agent times each web request (the OkHttp calls
// that app/net/ExecuteCall runs, the chat SDK's OkHttp callbacks in
// app/instrumentation/CallbackInstrumentation, and the URLConnection answers) and, while the app's
// agent runtime (app/agent/AgentRuntime) runs and its session allows events, sends each to the
// runtime's event dispatcher as the app's telemetry/NetworkEvent writes it, with its URL. The click
// hooks (enter/exit pairs around a click handler, and register for the application) are where the
// agent would record user actions; here they record nothing.
package app.net;

import android.app.Application;
import android.view.View;

import adapters.Reporter;
import app.agent.AgentRuntime;
import metrics.SessionInformationMetrics;
import telemetry.NetworkEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public final class ClickTracer {
    private ClickTracer() {
    }

    public static OutputStream getOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    /** The answer's code, its wait timed and reported as the connection's request. */
    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        long start = now();
        NetworkEvent event = new NetworkEvent();
        try {
            event.statusCode = connection.getResponseCode();
            event.reasonPhrase = connection.getResponseMessage();
            event.setResponseHeaders(connection.getHeaderFields());
            return event.statusCode;
        } catch (IOException | RuntimeException e) {
            event.setException(e);
            throw e;
        } finally {
            report(event, connection.getURL().getProtocol(), connection.getRequestMethod(),
                    connection.getURL().toString(), start, now() - start);
        }
    }

    /** Runs an OkHttp call (app/net/ExecuteCall), timed and reported as a request. */
    public static Response execute(Call call) throws IOException {
        long start = now();
        Request request = call.request();
        NetworkEvent event = requestEvent(request, null, null);
        try {
            Response response = call.execute();
            requestEvent(request, response, event);
            return response;
        } catch (IOException | RuntimeException e) {
            event.setException(e);
            throw e;
        } finally {
            report(event, request.url().scheme(), request.method(), request.url().toString(), start, now() - start);
        }
    }

    /** An OkHttp callback's call (app/instrumentation/CallbackInstrumentation), timed from its sending. */
    public static void reportCall(Request request, Response response, IOException failure) {
        NetworkEvent event = requestEvent(request, response, null);
        event.setException(failure);
        long duration = response == null ? 0 : response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        report(event, request.url().scheme(), request.method(), request.url().toString(), now() - duration, duration);
    }

    /** An OkHttp request's event, with its answer's status and headers once there is one. */
    private static NetworkEvent requestEvent(Request request, Response response, NetworkEvent event) {
        if (event == null) {
            event = new NetworkEvent();
            event.setRequestHeaders(request.headers().toMultimap());
        }
        if (response != null) {
            event.statusCode = response.code();
            event.reasonPhrase = response.message();
            event.setResponseHeaders(response.headers().toMultimap());
        }
        return event;
    }

    /** Sends a request's event, while the runtime runs and its session allows events. */
    private static void report(NetworkEvent event, String protocol, String method, String url, long start, long duration) {
        Reporter reporter = reporter();
        SessionInformationMetrics session = reporter == null ? null : reporter.getSessionProvider().getSessionData();
        if (session != null && session.getEventApiEnabled()) {
            event.protocol = protocol;
            event.setHttpMethod(method);
            try {
                reporter.getRumEventDispatcher().sendEventWithDuration(
                        event.toJson().put("url.full", url), start, duration, session, false, new Object[0]);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static long now() {
        Reporter reporter = reporter();
        return reporter == null ? 0 : reporter.getEventSender().getTimeProvider().now();
    }

    private static Reporter reporter() {
        AgentRuntime runtime = AgentRuntime.Lifecycle2.getInstance();
        return runtime == null ? null : runtime.getReporter();
    }

    public static void register(Application application) {
    }

    public static void beginClick(View view) {
    }

    public static void endClick() {
    }

    public static void beginItemSelected(View view, int position) {
    }

    public static void endItemSelected() {
    }

    public static void onClickEnter(View view) {
    }

    public static void onClickExit() {
    }

    public static void onClickStart(View view) {
    }

    public static void onClickEnd() {
    }

    public static void begin(View view) {
    }

    public static void end() {
    }

    public static void enter(View view) {
    }

    public static void exit() {
    }

    public static void enterClick(View view) {
    }

    public static void exitClick() {
    }

    public static void start(View view) {
    }

    public static void onItemClickEnter(View view, int position) {
    }

    public static void onItemClickExit() {
    }

    public static void stop() {
    }

    public static void startTracing(View view, int position) {
    }

    public static void stopTracing() {
    }

    public static void onPageSelectedEnter(int position) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onMenuItemClickEnter(android.view.MenuItem item) {
    }

    public static void onMenuItemClickExit() {
    }

    public static void onOptionsItemSelectedEnter(android.view.MenuItem item) {
    }

    public static void onOptionsItemSelectedExit() {
    }
}
