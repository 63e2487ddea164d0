/*
 * Callbacks a SocketRequest makes, in listener order, with a parsed response or on failure.
 */
package app.socket;

public interface ResponseListener<T> {

	void onFailure();

	void onSuccess(T data);
}
