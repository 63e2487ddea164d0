// Stand-in for the chat SDK's pusher unregister request (the SDK class is not in the project; the
// SDK is not served by any registry), written from the project's calls
// (app/messaging/command/PusherUnregisterCommand) and the pusher call that the chat controller
// stand-in makes: a POST to the unregister URL with {"consumerId", "appId", "deviceToken",
// "authType", "scope"} and the current consumer's chat token as bearer (the pusher's other calls
// send it too); a 2xx answer is a success, anything else reaches the callback as an error.
package requests;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.body.JsonObjectBody;
import app.core.Callback2;
import app.core.ScopeType;
import app.http2.HttpHandler;
import app.http3.PostRequest;
import app.network.OperationType;

public class UnregisterPusherRequest {
    private final String url;
    private final String consumerId;
    private final String appId;
    private final String pushToken;
    private final String authType;
    private final List<String> tags;
    private ScopeType serviceType;
    private Callback2<Void, Exception> callback;

    public UnregisterPusherRequest(String url, String consumerId, String appId, String pushToken, String authType, List<String> tags) {
        this.url = url;
        this.consumerId = consumerId;
        this.appId = appId;
        this.pushToken = pushToken;
        this.authType = authType;
        this.tags = tags;
    }

    public UnregisterPusherRequest setServiceType(ScopeType serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public UnregisterPusherRequest setCallback(Callback2<Void, Exception> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        PostRequest request = new PostRequest(url, OperationType.PUSHER_UNREGISTER_REQ);
        try {
            request.setResult(new JsonObjectBody(new JSONObject()
                    .put("consumerId", consumerId)
                    .put("appId", appId)
                    .put("deviceToken", pushToken)
                    .put("authType", authType)
                    .put("scope", (serviceType == null ? ScopeType.ALL : serviceType).name())));
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        request.setTags(tags);
        app.message.Consumer consumer = app.core.AppContextHolder.instance.getConsumerManager().currentConsumer();
        if (consumer != null && consumer.getLpToken() != null) {
            request.addHeader("Authorization", "Bearer " + consumer.getLpToken());
        }
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(Exception error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
        HttpHandler.send(request);
    }
}
