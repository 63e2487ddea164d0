package app.http3;

import app.body.Body;
import app.network.OperationType;

/**
 * A request to the pusher that sends no body, with the DELETE method (pending proactive messages
 * are removed with it).
 */
public class PusherGetRequest extends HttpRequest {
    public static final HttpRequest.HttpMethod METHOD = HttpMethod.DELETE;

    public PusherGetRequest(String url, final OperationType requestType) {
        super(url, METHOD, requestType);
    }

    @Override
    public Body getResult() {
        return null;
    }

    @Override
    public void setResult(Body result) {
    }
}
