// Stand-in for the chat SDK's history-service request (the SDK class is not in the project; the SDK
// is not served by any registry), written from handler.conversation's call: the brand's consumer's
// conversations that began between two times, from the history service ("msgHist" domain):
// GET https://<msgHist>/api/account/<brand>/conversations?from=<ms>&to=<ms>&offset=<n> with the
// chat token, answered {"conversationHistoryRecords": [{"convId", "startTs", "endTs", "state",
// "participants", "dialogs"}]}. The callback hears the conversations, or the error, on OkHttp's thread.
package inca;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.core.Callback2;
import messaging.MessagingController;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import protocol.IncaConversation;

public class IncaConversationsRequest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final MessagingController controller;
    private final String brandId;
    private final long fromTs;
    private final long toTs;
    private final long offset;
    private final Callback2<ArrayList<IncaConversation>, Exception> callback;

    public IncaConversationsRequest(MessagingController controller, String brandId, long fromTs, long toTs, long offset,
                                    Callback2<ArrayList<IncaConversation>, Exception> callback) {
        this.controller = controller;
        this.brandId = brandId;
        this.fromTs = fromTs;
        this.toTs = toTs;
        this.offset = offset;
        this.callback = callback;
    }

    public void execute() {
        String domain = controller.accountRegistry.getServiceDomain(brandId, "msgHist");
        String token = controller.accountRegistry.getToken(brandId);
        if (domain == null || token == null) {
            callback.onError(new IOException("No history service or chat token for " + brandId));
            return;
        }
        String url = "https://" + domain + "/api/account/" + brandId + "/conversations?from=" + fromTs + "&to=" + toTs
                + "&offset=" + offset;
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).get().build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onError(new IOException("HTTP " + response.code() + " from " + url));
                        return;
                    }
                    JSONArray records = new JSONObject(body.string()).optJSONArray("conversationHistoryRecords");
                    ArrayList<IncaConversation> conversations = new ArrayList<>();
                    for (int i = 0; records != null && i < records.length(); i++) {
                        conversations.add(new IncaConversation(records.getJSONObject(i)));
                    }
                    callback.onSuccess(conversations);
                } catch (IOException | JSONException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
