/*
 * Runs a socket connection on two dispatch queues: one for outgoing work (connecting, sending,
 * disconnecting, the close timeout) and one for incoming messages and final closing. init must run
 * before connecting or sending, since it creates the queues, the socket state holder and the first
 * connection from the factories. Incoming text is parsed to JSON and routed through the
 * ResponseMap to a handler, whose result reaches the request's listeners. Messages sent while the
 * socket is not open wait in a pending list, and close schedules a dispose that stops everything
 * and nulls the shared references.
 */
package app.socket;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

import app.concurrency.DispatchQueue;
import app.logging2.EvdeDexLog;
import app.message.TaggedItems;
import errors.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketHandler implements SocketCallbacks {

	private static final String TAG = "SocketHandler";
	private static final String FLOW_TAG = "FLOW_RESPONSES_";

	public ResponseMap                 responseMap;
	/**
	 * Filled only by queuePending and drained by sendPendingMessages; close empties it without
	 * sending.
	 */
	public Queue<String>               pendingMessages;
	/**
	 * These three factories may be assigned before init, which keeps any that are already set and
	 * creates defaults for the rest.
	 */
	public RequestChannelFactory       channelFactory;
	public ConnectorFactory            connectorFactory;
	public SocketStateFactory          stateFactory;
	public DispatchQueue requests;
	public DispatchQueue responses;
	/**
	 * Socket state holder; null after dispose, which the state and connect paths check for.
	 */
	public ComposeFragment3 socket;
	public SocketConnection connection;
	/**
	 * Timeout task scheduled while CLOSING, kept so that reaching CLOSED can cancel it.
	 */
	public Runnable pendingClose                  = null;


	public SocketHandler(ResponseMap responseMap) {

		this.responseMap = responseMap;
		this.pendingMessages = new LinkedList<>();
	}

	public void init() {
		// The factories must exist before createRequests uses them, hence this order.
		initFactories();
		createRequests();
	}

	public final void initFactories() {

		if (channelFactory == null) {
			channelFactory = new RequestChannelFactory();
		}

		if (stateFactory == null) {
			stateFactory = new SocketStateFactory();
		}

		if (connectorFactory == null) {
			connectorFactory = new ConnectorFactory();
		}
	}

	public final void createRequests() {
		// TAG plus the id gives queue names "SocketHandler_Requests" and
		// "SocketHandler_Responses".
		requests = channelFactory.createChannel("_Requests");
		responses = channelFactory.createChannel("_Responses");
		socket = stateFactory.createState();
		// This connection is replaced by a fresh one each time openConnection runs.
		connection = connectorFactory.createConnector(this);
	}

	public void connect(final TaggedItems config) {

		// Runs handleConnect on the request queue rather than on the caller's thread.
		requests.post(() -> connectInternal(config));
	}

	public final void connectInternal(TaggedItems config) {

		handleConnect(config);
	}

	/**
	 * Posts the message to the request queue; it is sent if the socket is open, otherwise kept as pending.
	 * @param message - the message to send
	 */
	public void send2(final String message) {

		EvdeDexLog.instance.debug(TAG, "Sending message " + EvdeDexLog.instance.maskPii(message));

		requests.post(new PendingSend(message));
	}


	/**
	 * Checks the socket state when it runs, not when it is posted, so a message sent before the
	 * socket opens goes to pendingMessages instead of the connection.
	 */
	public class PendingSend implements Runnable {

		public final String message;

		public PendingSend(String message) {

			this.message = message;
		}

		@Override
		public void run() {

			if (socket.getState() == SocketState.OPEN) {
				EvdeDexLog.instance.debug(TAG, "Sending data: " + EvdeDexLog.instance.maskPii(message));
				connection.send(message);
			} else {
				EvdeDexLog.instance.warning(TAG, "Ignoring message(" + socket.getState() + ") " + EvdeDexLog.instance.maskPii(message));
				queuePending(message);
			}
		}
	}

	/**
	 * Called when the socket changes state.
	 */

	@Override
	public void onStateChanged(SocketState state) {

		// Each new state is stored first. CLOSING starts a 5000 ms timer on the request queue that
		// forces the close if CLOSED never arrives. CLOSED cancels that timer and posts the final
		// closing to the response queue. OPEN, ERROR and INIT only record the state. A null socket
		// means dispose already ran, so the event is ignored.
		if (socket == null) {
			EvdeDexLog.instance.debug(TAG, "Can't change socket state. Connection is closed.");
			return;
		}

		EvdeDexLog.instance.debug(TAG, "onStateChanged newState " + state.name());

		socket.updateState(state);

		switch (state) {
			case OPEN:
				break;
			case CLOSING:
				pendingClose = () -> onCloseTimeout();
				requests.postDelayed(pendingClose, 5000);
				break;
			case CLOSED:
				if (pendingClose != null) {
					requests.removeCallback(pendingClose);
					pendingClose = null;
				}
				responses.post(() -> finalizeClosing());
				break;

			case ERROR:
				break;
			case INIT:
				break;
		}
	}

	/**
	 * Marks the socket CLOSED and tells every waiting response handler; reached from a CLOSED
	 * event or from the closing timeout.
	 */
	public final void finalizeClosing() {

		if (socket == null) {
			EvdeDexLog.instance.debug(TAG, "Can't finalizeClosing. Connection is closed.");
			return;
		}

		socket.updateState(SocketState.CLOSED);
		responseMap.onSocketClosed();
	}

	@Override
	public void onRequest(String requestActionName, int registryId) {

		socket.registerRequest(requestActionName, registryId);
	}

	/**
	 * Parses the message on the response queue and hands it to the matching response handler.
	 *
	 * @param message - message received from the server.
	 */

	@Override
	public void onMessage(final String message) {

		EvdeDexLog.instance.debug(TAG, "---------------------onMessage---------------------");
		EvdeDexLog.instance.debug(TAG, "text " + EvdeDexLog.instance.maskPii(message));

		// Parsing and dispatch run on the response queue; the caller only logs and posts.
		responses.post(new Runnable() {

			@Override
			public void run() {

				JSONObject responseJson = null;
				try {
					responseJson = new JSONObject(message);
				} catch (JSONException e) {
					EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000045, "Error converting response to json object! should never happened!", e);
				}

				if (responseJson != null) {
					// A message without "type" is treated as "AbstractResponse", and one without
					// "reqId" uses -1 as its id.
					final String extractedType = responseJson.optString("type", "AbstractResponse");
					final int requestId = responseJson.optInt("reqId", -1);
					final ResponseHandler<?, ?> responseHandler = responseMap.findResponse(extractedType, requestId);
					final String expectedType = extractExpectedParsingType(responseHandler);

					EvdeDexLog.instance.debug(FLOW_TAG, "extractExpectedParsingType expectedType = " + expectedType + " received messageType = " + extractedType);

					final boolean isMatchResponse = responseHandler != null && TextUtils.equals(extractedType, expectedType);

					// On a mismatch the handler is asked for a fallback, and the base
					// implementation returns the handler itself. So a handler expecting "X" that
					// receives type "Y" still parses the message, unless its subclass overrides
					// getFallbackHandler.
					ResponseHandler<?, ?> fallbackResponseHandler = (isMatchResponse) ? responseHandler : responseHandler != null ? responseHandler.getFallbackHandler(extractedType) : null;

					// With no handler at all, for example an unknown reqId and no fallback
					// factory, the message is only logged and dropped.
					if (fallbackResponseHandler == null) {
						EvdeDexLog.instance.debug(TAG, "Lost response:" + extractedType + "(" + requestId + ")");
						EvdeDexLog.instance.info(TAG, "Got response = " + extractedType + ", no response handler");
						return;
					} else {

						String forRequest = "";
						if (fallbackResponseHandler.getRequest() != null) {
							forRequest = " for request " + fallbackResponseHandler.getRequest().getId();

						}
						EvdeDexLog.instance.info(TAG, "Got response = " + extractedType + forRequest);
					}

					Object dataResponse = null;
					try {
						// Any exception from parse is logged and then handled like a null result.
						dataResponse = fallbackResponseHandler.parse(responseJson);
					} catch (Exception e) {
						EvdeDexLog.instance.error(TAG, ErrorCode.ERR_00000046, "Error parsing response!", e);
					}

					// A null result fails the request's listeners; a non-null one goes to
					// deliverResult.
					if (dataResponse == null) {
						SocketRequest<?, ?> request = fallbackResponseHandler.getRequest();
						if (request != null) {
							request.notifyFailure();
						}
					} else {
						deliverResult(fallbackResponseHandler, dataResponse);
					}
				}
			}
		});
	}

	/**
	 * Clears both queues, schedules the disposal and drops the pending messages.
	 */
	public void close() {

		requests.clear();
		responses.clear();
		requests.post(() -> dispose());
		pendingMessages.clear();
	}


	/**
	 * Listeners get the result before the map is touched. The request leaves the ResponseMap,
	 * looked up by its timestamp, only when shouldNotify returns true, so a handler that returns
	 * false stays registered.
	 */
	public final void deliverResult(ResponseHandler responseHandler, Object dataResponse) {

		SocketRequest request = responseHandler.getRequest();

		if (request != null) {
			request.notifySuccess(dataResponse);
		}

		boolean notifyListeners = responseHandler.shouldNotify(dataResponse);
		if (request != null && notifyListeners) {
			responseMap.onRequestHandled(request.getTimestamp());
		}
	}


	@Nullable
	private static String extractExpectedParsingType(ResponseHandler<?, ?> responseHandler) {

		return (responseHandler == null) ? null : responseHandler.getExpectedType();
	}

	/**
	 * Stops the socket state and both queues and clears the references.
	 */
	public final void dispose() {

		EvdeDexLog.instance.info(TAG, "dispose SocketHandler");
		// Acts only when both the connection and the socket exist, so a second dispose does
		// nothing. Afterwards socket is null, which makes onStateChanged, finalizeClosing and
		// handleConnect return early.
		if (connection != null && socket != null) {
			socket.stop();
			requests.dispose();
			responses.dispose();
			requests = null;
			responses = null;
			socket = null;
			connection = null;
		}
	}

	/**
	 * Posts a disconnect to the request queue.
	 */
	public void disconnect() {
		EvdeDexLog.instance.debug(TAG, "disconnect");
		// Posted rather than run directly, so connection.disconnect is called on the request
		// queue.
		requests.post(() -> disconnectInternal());
	}

	public final void disconnectInternal() {

		connection.disconnect();
	}

	/**
	 * Runs when the closing timeout expires.
	 */
	public final void onCloseTimeout() {
		checkClosingTimeout();
	}

	public final void checkClosingTimeout() {
		// The timer can fire after the state has moved on; only a socket still CLOSING is forced
		// closed, and any other state is left alone.
		if (socket.getState() == SocketState.CLOSING) {
			EvdeDexLog.instance.debug(TAG, "onStateChanged timeout expired on state CLOSING. force closing socket. ");
			finalizeClosing();
		}
	}


	public ComposeFragment3 getSocket() {
		return socket;
	}


	/**
	 * Opens a connection or disconnects, depending on the current socket state.
	 */
	public final void handleConnect(TaggedItems config) {

		if (socket == null) {
			EvdeDexLog.instance.debug(TAG, "Can't handleConnect. Connection is closed.");
			return;
		}

		final SocketState connectionState = socket.getState();

		EvdeDexLog.instance.debug(TAG, "handleConnect with state " + connectionState + ". ");

		// INIT, ERROR and CLOSED open a new connection. OPEN turns this call into a disconnect, so
		// a second connect on an open socket closes it. CLOSING does nothing, so a connect during
		// it has no effect.
		switch (connectionState) {

			case INIT:
			case ERROR:
				openConnection(config);
				break;

			case CLOSED:
				openConnection(config);
				break;

			case OPEN:
				disconnect();
				break;

			case CLOSING:
				break;
		}
	}

	/**
	 * Creates a new connection and tries to open it.
	 */
	public final void openConnection(TaggedItems config) {

		EvdeDexLog.instance.debug(TAG, "openConnection");
		// A new connector replaces the previous connection on every open.
		connection = connectorFactory.createConnector(this);

		try {

			connection.open(config);

		} catch (IllegalArgumentException iae) {

			// An IllegalArgumentException from open is logged at debug level and otherwise
			// swallowed, leaving the new connection in place.
			EvdeDexLog.instance.debug(TAG, "Error: ", iae);
		}
	}


	/**
	 * Adds the message to the pendingMessages queue.
	 */
	public final void queuePending(String message) {

		pendingMessages.add(message);
		EvdeDexLog.instance.debug(TAG, "addPendingMessage to list: " + EvdeDexLog.instance.maskPii(message));
	}

	/**
	 * Posts every pending message to the request queue.
	 */
	public void sendPendingMessages() {

		EvdeDexLog.instance.debug(TAG, "sendPendingMessages # msg: " + (pendingMessages == null ? -1 : pendingMessages.size()));

		// Each message is reposted as a PendingSend, so one that runs while the socket is still
		// not open goes back into this list.
		while (pendingMessages != null && !(pendingMessages.isEmpty())) {
			requests.post(new PendingSend(pendingMessages.poll()));
		}
	}

	public static class RequestChannelFactory {

		public DispatchQueue createChannel(String id) {

			// Names each queue by prefixing the socket tag to the id.
			return new DispatchQueue(TAG + id);
		}
	}

	public static class ConnectorFactory {
		public GetAllTransferDestinations createConnector(SocketCallbacks socketCallbacks) {
			return new GetAllTransferDestinations(socketCallbacks);
		}
	}

	public static class SocketStateFactory {

		public ComposeFragment3 createState() {

			return new ComposeFragment3();
		}
	}

	/**
	 * Static accessors that reach this handler's fields and helpers from outside the instance.
	 */
	public static ResponseMap getResponseMap(SocketHandler instance) {
		return instance.responseMap;
	}

	public static ComposeFragment3 getSocket(SocketHandler instance) {
		return instance.socket;
	}

	public static SocketConnection getConnection(SocketHandler instance) {
		return instance.connection;
	}

	public static void addPendingMessage(SocketHandler instance, String message) {
		instance.queuePending(message);
	}

	public static void deliverResponse(SocketHandler instance, ResponseHandler responseHandler, Object dataResponse) {
		instance.deliverResult(responseHandler, dataResponse);
	}

}
