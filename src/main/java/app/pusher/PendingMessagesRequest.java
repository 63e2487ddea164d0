package app.pusher;

import java.util.List;

import app.core.Callback2;
import app.http2.HttpHandler;
import app.http3.GetRequest;
import app.network.OperationType;

/**
 * Fetches the consumer's pending proactive messages from the pusher: a GET of the given URL with
 * the chat token as bearer, answered with the messages' JSON, which reaches the callback as text.
 */
public class PendingMessagesRequest {
    private final String url;
    private final String token;
    private final List<String> tags;
    private final Callback2<String, Exception> callback;

    public PendingMessagesRequest(String url, String token, List<String> tags, Callback2<String, Exception> callback) {
        this.url = url;
        this.token = token;
        this.tags = tags;
        this.callback = callback;
    }

    public void execute() {
        GetRequest request = new GetRequest(url, OperationType.PUSHER_GET_PENDING_PROACTIVE_MESSAGES_REQ);
        request.addHeader("Authorization", "Bearer " + token);
        request.setTimeout(30000);
        request.setTags(tags);
        request.setCallback(callback);
        HttpHandler.send(request);
    }
}
