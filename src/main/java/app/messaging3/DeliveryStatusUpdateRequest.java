/*
 * Reports a delivery status for a batch of messages in a conversation by publishing an
 * AcceptStatusEvent. The boxed message id list is copied into an int array, and the status enum is
 * sent by its name. An optional DeliveryMetadata set through setDeliveryMeta is attached, but only
 * if it is set before the body is built. The reply, parsed as PublishEvent.Response, is accepted
 * without inspection.
 */
package app.messaging3;

import messaging2.BaseSocketRequest;
import messaging2.PublishEvent;
import model.DeliveryMetadata;
import app.socket.ResponseHandler;
import survey.ResponseStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryStatusUpdateRequest extends BaseSocketRequest<PublishEvent.Response, DeliveryStatusUpdateRequest> {

    public String conversationId;
    public String participantId;
    public ResponseStatus deliveryStatus;
    public List<Integer> messageIds;
    public PublishEvent.Type eventType = PublishEvent.Type.AcceptStatusEvent;
    /**
     * This stays null unless setDeliveryMeta is called, and it is passed to PublishEvent as is.
     */
    public DeliveryMetadata deliveryMeta = null;

    public DeliveryStatusUpdateRequest(String brandId, String conversationId, String participantId,
                                       ResponseStatus deliveryStatus, List<Integer> messageIds) {
        super(brandId);
        this.conversationId = conversationId;
        this.participantId = participantId;
        this.deliveryStatus = deliveryStatus;
        this.messageIds = messageIds;
    }

    @Override public String getRequestBody() {
        int index = 0;
        // messageIds must be non-null and hold no null elements, because the for-each unboxes each
        // Integer and a null entry throws NullPointerException. An empty list yields an empty
        // array.
        int[] intMessegeIds = new int[messageIds.size()];
        for (Integer mId : messageIds) {
            intMessegeIds[index++] = mId;
        }

        return new PublishEvent(conversationId, participantId, eventType,
                deliveryStatus.name(), intMessegeIds, this.deliveryMeta).toJson(getRequestId());
    }

    @Override public String getRequestName() {
        return "DeliveryStatusUpdateRequest";
    }

    @Override public ResponseHandler<PublishEvent.Response, DeliveryStatusUpdateRequest> createResponseHandler() {
        return new ResponseHandler<PublishEvent.Response, DeliveryStatusUpdateRequest>() {
            @Override
            public String getExpectedType() {
                return "ms.PublishEventResponse";
            }

            @Override public boolean shouldNotify(PublishEvent.Response response) {
                return true;
            }

            @Override public PublishEvent.Response parse(JSONObject jsonObject)
                throws JSONException {
                return new PublishEvent.Response(jsonObject);
            }
        };

    }
    public void setDeliveryMeta(DeliveryMetadata meta) {
        this.deliveryMeta = meta;
    }
}
