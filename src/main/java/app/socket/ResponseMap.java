/*
 * Keeps the response handlers of requests waiting for an answer, keyed by a long id in a
 * ConcurrentHashMap. When an id is unknown it falls back to a handler made by a factory. Handlers
 * are added with putResponse and removed one at a time when their request is handled. When the
 * socket closes, all of them are notified and then dropped.
 */
package app.socket;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import app.logging2.EvdeDexLog;

public class ResponseMap {

	private static final String TAG = "ResponseMap";
	private static final String FLOW_TAG = "FLOW_RESPONSES_ResponseMap";

	public ConcurrentHashMap<Long, ResponseHandler> responses = new ConcurrentHashMap<>();

	public ResponseHandlerFactory fallbackFactory = null;

	/**
	 * Returns the handler registered for the id if there is one, otherwise whatever the fallback
	 * factory creates for the message type, or null when no factory is set.
	 */
	public ResponseHandler findResponse(String extractedType, long reqId) {

		ResponseHandler responseHandler = responses.get(reqId);
		if(responseHandler == null) {
			EvdeDexLog.instance.debug(FLOW_TAG, "Getting general response for message type :" + extractedType);
			return getFallbackHandler(extractedType);
		}

		EvdeDexLog.instance.debug(FLOW_TAG, "Found response in map :" + extractedType + " requestId = " + reqId);
		return responseHandler;
	}

	/**
	 * Removing an id that is not in the map only logs a warning; both logs pass the key list
	 * through maskPii.
	 */
	public void onRequestHandled(long timestamp) {

		if (responses.containsKey(timestamp)) {

			responses.remove(timestamp);
			EvdeDexLog.instance.debug(TAG, "onRequestHandled: " + timestamp + ", removing it from map. map = " + EvdeDexLog.instance.maskPii(Arrays.toString(responses.keySet().toArray())));

		} else {
			EvdeDexLog.instance.warning(TAG, "onRequestHandled NOT IN MAP! " + timestamp + ", map = " + EvdeDexLog.instance.maskPii(Arrays.toString(responses.keySet().toArray())));
		}
	}

	/**
	 * Tells every waiting response handler that the socket closed and empties the map.
	 */
	public void onSocketClosed() {

		EvdeDexLog.instance.debug(TAG, "onSocketClosed: sending event to all waiting requests. map = " + EvdeDexLog.instance.maskPii(Arrays.toString(responses.keySet().toArray())));

		for (ResponseHandler responseHandler : responses.values()) {
			responseHandler.onSocketClosed();
		}

		this.responses.clear();
	}

	public final ResponseHandler getFallbackHandler(String type) {

		if (fallbackFactory == null) {
			return null;
		}
		return fallbackFactory.createHandler(type);
	}

	public void setFallbackFactory(ResponseHandlerFactory factory) {
		this.fallbackFactory = factory;
	}

	/**
	 * A handler already stored under the id is replaced.
	 */
	public void putResponse(long reqId, ResponseHandler responseHandler) {

		responses.remove(reqId);
		responses.put(reqId, responseHandler);
	}

	public void clear() {

		onSocketClosed();
		responses.clear();
	}
}
