/*
 * Generic socket request whose serialized form is its payload encoded by GeneralMessages, under
 * the fixed name GeneralSocketRequest.
 */
package app.request;

import app.socket.ResponseHandler;
import messaging2.BaseRequest;
import messaging2.GeneralMessages;

public class GeneralSocketRequest extends BaseRequest<Object, GeneralSocketRequest> {
    public GeneralSocketRequest(String cseq) {
        super(cseq);
    }

    @Override
    public String serialize() {
        return new GeneralMessages().encode(getPayload());
    }

    @Override
    public String getName() {
        return "GeneralSocketRequest";
    }

    @Override
    public ResponseHandler<Object, GeneralSocketRequest> createHandler() {
        // Returns null rather than a handler, so this request carries no response parsing of its
        // own.
        return null;
    }
}
