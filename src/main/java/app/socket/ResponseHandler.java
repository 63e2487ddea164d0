/*
 * Base for objects that parse one kind of socket JSON response for a request. By default a
 * mismatched message type is still handed to this handler, no other handler is offered and socket
 * closure is ignored; subclasses override these hooks.
 */
package app.socket;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler<DATA, REQUEST extends SocketRequest> {

	public REQUEST request;

	public abstract DATA parse(JSONObject data) throws JSONException;

	public <Q extends REQUEST> void setRequest(Q request) {
		this.request = request;
	}

	public REQUEST getRequest() {
		return request;
	}

	public abstract boolean shouldNotify(DATA dataResponse);

	@Nullable
	public abstract String getExpectedType();

	public ResponseHandler getFallbackHandler(String type) {
		return this;
	}

	public ResponseHandler findOtherHandler(String type) {
		return null;
	}

	public void onSocketClosed() {
	}
}
