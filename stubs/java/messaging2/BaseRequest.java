// Stand-in for the chat SDK's socket request base (the SDK class is not in the project; the SDK is
// not served by any registry). A request is made for the socket that it names (the connection URL
// of the brand); getData() is the text sent on it, getRequestName() names it in the logs, and its
// id is its SocketRequest timestamp, under which app.socket.RequestDispatcher keeps its response
// handler until the answer with that "reqId" arrives.
package messaging2;

import app.socket.SocketRequest;

public abstract class BaseRequest<T, R extends SocketRequest> extends SocketRequest<T, R> {

    private final String socketUrl;

    protected BaseRequest(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public abstract String getData();

    public abstract String getRequestName();

    public long getRequestId() {
        return getTimestamp();
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    @Override
    public String getId() {
        return String.valueOf(getRequestId());
    }

    @Override
    public String getType() {
        return getRequestName();
    }

    @Override
    public String getPath() {
        return socketUrl;
    }
}
