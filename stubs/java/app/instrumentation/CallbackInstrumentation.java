/*
 * Stand-in for the performance-monitoring agent's OkHttp callback hooks, written from the chat
 * SDK's calls (app/http2/HttpHandler): the agent reports each call's outcome as it enters the
 * callback, through app/net/ClickTracer to the app's agent runtime (an answer timed from its
 * request's sending to its receipt); the exits end nothing more.
 */
package app.instrumentation;

import java.io.IOException;

import app.net.ClickTracer;
import okhttp3.Call;
import okhttp3.Response;

public final class CallbackInstrumentation {
    private CallbackInstrumentation() {
    }

    public static void onFailureEnter(Call call, IOException e) {
        ClickTracer.reportCall(call.request(), null, e);
    }

    public static void onFailureExit() {
    }

    public static void onResponseEnter(Call call, Response response) {
        ClickTracer.reportCall(call.request(), response, null);
    }

    public static void onResponseExit() {
    }
}
