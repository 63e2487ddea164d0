/*
 * Minimal socket transport: open with a configuration, send text and disconnect.
 */
package app.socket;

import app.message.TaggedItems;

public interface SocketConnection {

	void open(TaggedItems config);

	void disconnect();

	void send(String data);
}
