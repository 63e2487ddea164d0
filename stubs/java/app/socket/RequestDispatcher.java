// Stand-in for the chat SDK's socket manager (the SDK class is not in the project; the SDK is not
// served by any registry): one SocketHandler per socket, named by its URL. dispatch(config) opens
// (or reopens) the socket that the config names; send(request) keeps the request's response
// handler under its id in that socket's ResponseMap and sends its data (the handler queues it until
// the socket is open, and the queue is sent when it opens); a message that no request waits for
// goes to a handler from the factory set for its socket, if any; the listeners registered for a socket
// hear each change of its state and, when it closes, the close reason and code.
package app.socket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.EventListener;
import app.message.TaggedItems;
import messaging2.BaseRequest;

public class RequestDispatcher {

    private static RequestDispatcher instance;

    public static synchronized RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    private final Map<String, SocketHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, ResponseHandlerFactory> factories = new ConcurrentHashMap<>();

    /** The factory of the handlers of the socket's messages that no request waits for (its notifications). */
    public void setResponseHandlerFactory(String socketId, ResponseHandlerFactory factory) {
        factories.put(socketId, factory);
        SocketHandler handler = handlers.get(socketId);
        if (handler != null) {
            handler.responseMap.setFallbackFactory(factory);
        }
    }

    /** Opens the socket that the config names (its URL), with the config's headers and backup hosts. */
    public void dispatch(TaggedItems config) {
        String socketId = config.getName();
        SocketHandler handler = handlers.get(socketId);
        if (handler == null || handler.getSocket() == null) {
            handler = createHandler(socketId);
        }
        handler.connect(config);
    }

    public void dispatch(BaseRequest<?, ?> request) {
        send(request);
    }

    public void dispatch(SocketRequest<?, ?> request) {
        send(request);
    }

    public void sendRequest(BaseRequest<?, ?> request) {
        send(request);
    }

    public void send(SocketRequest<?, ?> request) {
        send((BaseRequest<?, ?>) request);
    }

    /**
     * Sends the request on the socket it names; it fails at once when that socket was never opened
     * (or the brand's socket is not known yet).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void send(BaseRequest<?, ?> request) {
        SocketHandler handler = request.getSocketUrl() == null ? null : handlers.get(request.getSocketUrl());
        if (handler == null || handler.getSocket() == null) {
            request.notifyFailure();
            return;
        }
        ResponseHandler responseHandler = request.getResponseHandler();
        if (responseHandler != null) {
            responseHandler.setRequest(request);
            handler.responseMap.putResponse(request.getRequestId(), responseHandler);
        }
        handler.send2(request.getData());
    }

    public SocketState getSocketState(String socketId) {
        SocketHandler handler = handlers.get(socketId);
        ComposeFragment3 socket = handler == null ? null : handler.getSocket();
        return socket == null ? SocketState.INIT : socket.getState();
    }

    public void disconnect(String socketId) {
        SocketHandler handler = handlers.get(socketId);
        if (handler != null && handler.getSocket() != null) {
            handler.disconnect();
        }
    }

    public void register(String socketId, EventListener listener) {
        registerListener(socketId, listener);
    }

    public void unregister(String socketId, EventListener listener) {
        unregisterListener(socketId, listener);
    }

    public void registerListener(String socketId, EventListener listener) {
        List<EventListener> list = listeners.computeIfAbsent(socketId, id -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterListener(String socketId, EventListener listener) {
        List<EventListener> list = listeners.get(socketId);
        if (list != null) {
            list.remove(listener);
        }
    }

    private SocketHandler createHandler(String socketId) {
        SocketHandler handler = new SocketHandler(new ResponseMap());
        handler.responseMap.setFallbackFactory(factories.get(socketId));
        handler.init();
        handler.getSocket().addListener(new EventListener() {
            @Override
            public void onEvent(SocketState state) {
                if (state == SocketState.OPEN) {
                    handler.sendPendingMessages();
                }
                if (state == SocketState.CLOSED || state == SocketState.ERROR) {
                    SocketConnection connection = SocketHandler.getConnection(handler);
                    if (connection instanceof GetAllTransferDestinations) {
                        GetAllTransferDestinations connector = (GetAllTransferDestinations) connection;
                        onError2(connector.getCloseReason(), connector.getCloseCode());
                    }
                }
                List<EventListener> list = listeners.get(socketId);
                if (list != null) {
                    for (EventListener listener : list) {
                        listener.onEvent(state);
                    }
                }
            }

            @Override
            public void onError2(String reason, int code) {
                List<EventListener> list = listeners.get(socketId);
                if (list != null) {
                    for (EventListener listener : list) {
                        listener.onError2(reason, code);
                    }
                }
            }
        });
        handlers.put(socketId, handler);
        return handler;
    }
}
