/*
 * Stand-in for the performance-monitoring agent's OkHttp callback hooks, written from the chat
 * SDK's calls: the agent, which is not served, would time each callback between enter and exit.
 * Here they do nothing.
 */
package app.instrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class CallbackInstrumentation {
    private CallbackInstrumentation() {
    }

    public static void onFailureEnter(Call call, IOException e) {
    }

    public static void onFailureExit() {
    }

    public static void onResponseEnter(Call call, Response response) {
    }

    public static void onResponseExit() {
    }
}
