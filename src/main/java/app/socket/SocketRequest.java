/*
 * Base for socket requests: records a creation time and passes parsed responses or failures on to
 * its registered listeners.
 */
package app.socket;

import java.util.ArrayList;

import app.concurrency.MetadataService;

public abstract class SocketRequest<T, REQUEST extends SocketRequest> {

	public ArrayList<ResponseListener<T>> listeners = new ArrayList<>();
	public long timestamp;

	public SocketRequest() {
		// SocketHandler later uses this timestamp to remove the request from the ResponseMap once
		// it is handled.
		timestamp = now();
	}

	public abstract ResponseHandler<T, REQUEST> getResponseHandler();

	public static long now() {
		return MetadataService.currentTime();
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public SocketRequest setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	/**
	 * Duplicates are allowed: a listener added twice is called twice, and removeListener drops
	 * only its first occurrence.
	 */
	public void addListener(ResponseListener<T> listener) {
		listeners.add(listener);
	}

	public boolean removeListener(ResponseListener<T> listener) {
		return listeners.remove(listener);
	}

	public void notifyFailure() {
		for (ResponseListener<T> listener : listeners) {
			listener.onFailure();
		}
	}

	public void notifySuccess(T data) {
		for (ResponseListener<T> listener : listeners) {
			listener.onSuccess(data);
		}
	}

	public abstract String getId();

	public abstract String getType();

	public abstract String getPath();
}
