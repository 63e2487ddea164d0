/*
 * Sends a clock request whose payload is encoded from the request id, and handles the reply by
 * measuring how far the local clock runs from the server's. The handler's shouldNotify computes
 * that offset, stores it in the request's LocalStore under the request's label, sets it globally
 * through ClockOffset, and always returns true. parse turns the JSON reply into a ClockResponse,
 * logging the error and returning null when the JSON does not fit.
 */
package app.request;

import app.concurrency.ClockOffset;
import app.logging2.EvdeDexLog;
import app.socket.ResponseHandler;
import errors.ErrorCode;
import storage.LocalStore;
import messaging2.BaseRequest;
import messaging2.ClockMessages;
import org.json.JSONException;
import org.json.JSONObject;

public class ClockRequest extends BaseRequest<ClockMessages.ClockResponse, ClockRequest> {

    public final String label;
    /**
     * Not final, unlike label, so the store can be swapped after construction.
     */
    public LocalStore session;

    public ClockRequest(LocalStore session, String clientCsid, String label) {
        super(clientCsid);
        this.label = label;
        this.session = session;
    }


    @Override
    public String getData() {
        final ClockMessages messages = new ClockMessages();
        return messages.encode(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "ClockRequest";
    }

    @Override
    public ResponseHandler<ClockMessages.ClockResponse, ClockRequest> getResponseHandler() {
        // A new handler is built on each call; as an inner class it is bound to this request and
        // reads its label and session.
        return new ClockHandler();
    }

    public class ClockHandler extends ResponseHandler<ClockMessages.ClockResponse, ClockRequest> {

        @Override
        public String getExpectedType() {
            return ClockMessages.ClockResponse.TYPE;
        }

        @Override
        public boolean shouldNotify(ClockMessages.ClockResponse response) {
            final long serverTime = response.timing.value;
            final long clientTime = System.currentTimeMillis();
            // Positive when the local clock is ahead, e.g. a client time of 1000500 and a server
            // time of 1000000 give 500.
            final long diff = clientTime - serverTime;
            EvdeDexLog.instance.debug("ClockRequest", "The clock diff is " + diff);
            // The static accessors reach the enclosing request's fields through ClockRequest.this.
            getSession(ClockRequest.this).storeOffset(getLabel(ClockRequest.this), diff);
            ClockOffset.setOffset(diff);

            return true;
        }

        @Override
        public ClockMessages.ClockResponse parse(JSONObject jsonObject) {
            try {
                return new ClockMessages.ClockResponse(jsonObject);
            } catch (JSONException e) {
                EvdeDexLog.instance.error("ClockRequest", ErrorCode.ERR_000000C3, "Error parsing get clock response", e);
            }
            // Reached only when parsing threw, so null signals a failed parse.
            return null;
        }
    }

    public static String getLabel(ClockRequest request) {
        return request.label;
    }

    public static LocalStore getSession(ClockRequest request) {
        return request.session;
    }

}
