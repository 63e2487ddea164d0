// Stand-in for the chat SDK's socket request base for requests that build their body and response
// handler themselves (the SDK class is not in the project; the SDK is not served by any registry):
// the text sent is getRequestBody(), the handler createResponseHandler().
package messaging2;

import app.socket.ResponseHandler;
import app.socket.SocketRequest;

public abstract class BaseSocketRequest<T, R extends SocketRequest> extends BaseRequest<T, R> {

    protected BaseSocketRequest(String socketUrl) {
        super(socketUrl);
    }

    public abstract String getRequestBody();

    public abstract ResponseHandler<T, R> createResponseHandler();

    @Override
    public String getData() {
        return getRequestBody();
    }

    @Override
    public ResponseHandler<T, R> getResponseHandler() {
        return createResponseHandler();
    }
}
