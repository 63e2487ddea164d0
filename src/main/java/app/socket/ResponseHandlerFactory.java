/*
 * Creates a response handler for a message type that has no registered handler.
 */
package app.socket;

public abstract class ResponseHandlerFactory {

	public abstract ResponseHandler createHandler(String type);
}
