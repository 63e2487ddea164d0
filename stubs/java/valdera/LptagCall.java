// Stand-in for the chat SDK's tag-service call (the SDK class is not in the project; the SDK is not
// served by any registry), written from app/conversation/LptagTask's calls and in the shape of
// valdera/SiteSettingsFetchRequest: an HTTP GET of the brand's auto-messages feature from the tag
// service's host (app.config2.ServerConfig), pinned to the given certificates. The answer
// {"enabled", "maxRetries", "retryTimeout"} reaches the callback as MessageCounters: whether auto
// messages are on, how many times to ask again (0: the answer is final) and after how many
// milliseconds; a failure reaches it as the exception.
package valdera;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.ServerConfig;
import app.core.Callback2;
import app.core.Task2;
import app.http2.HttpHandler;
import app.http3.GetRequest;
import app.message.MessageCounters;
import app.network.OperationType;

public class LptagCall implements Task2 {
    private static final String URL_FORMAT = "https://%s/api/account/%s/autoMessages?brandId=%s";

    private final String accountId;
    private final String brandId;
    private final List<String> certificates;
    private final Callback2<MessageCounters, Exception> callback;

    public LptagCall(String accountId, String brandId, List<String> certificates,
                     Callback2<MessageCounters, Exception> callback) {
        this.accountId = accountId;
        this.brandId = brandId;
        this.certificates = certificates;
        this.callback = callback;
    }

    @Override
    public void execute() {
        GetRequest request = new GetRequest(String.format(URL_FORMAT, new ServerConfig().getHost(), accountId, brandId),
                OperationType.LP_TAG_REQ);
        request.setTags(certificates);
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String body) {
                MessageCounters counters;
                try {
                    JSONObject json = new JSONObject(body);
                    counters = new MessageCounters();
                    counters.setEnabled(json.optBoolean("enabled"));
                    counters.setAckCount(json.optInt("maxRetries"));
                    counters.setSendCount(json.optInt("retryTimeout"));
                } catch (JSONException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(counters);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
        HttpHandler.send(request);
    }
}
