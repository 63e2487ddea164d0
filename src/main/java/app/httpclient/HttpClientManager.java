package app.httpclient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The chat SDK's one OkHttp client. A request that carries pinning keys (sha256/... SPKI hashes)
 * is sent by a client that pins its host to them; clearQueue cancels every call still running.
 */
public final class HttpClientManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final List<Call> calls = new ArrayList<>();

    private HttpClientManager() {
    }

    public static void execute(Request request, List<String> pinningKeys, final Callback callback) {
        OkHttpClient sender = client;
        if (pinningKeys != null && !pinningKeys.isEmpty()) {
            CertificatePinner.Builder pinner = new CertificatePinner.Builder();
            for (String key : pinningKeys) {
                pinner.add(request.url().host(), key);
            }
            sender = client.newBuilder().certificatePinner(pinner.build()).build();
        }
        final Call call = sender.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, java.io.IOException e) {
                remove(c);
                callback.onFailure(c, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) throws java.io.IOException {
                remove(c);
                callback.onResponse(c, response);
            }
        });
    }

    public static void clearQueue() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private static void remove(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }
}
