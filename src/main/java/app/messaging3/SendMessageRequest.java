/*
 * Sends one chat message over the socket to the connection URL resolved for a brand, and handles
 * the server's publish response. getData serializes the body, title, content, event and content
 * types, event id and delivery metadata as they stand when it is called. The response handler
 * updates the stored message's status or server sequence, drops the timeout entry and notifies
 * OfflineDialogStarter. When the socket closes first, the message is deleted from socket state on
 * the database executor.
 */
package app.messaging3;

import androidx.annotation.Nullable;

import messaging.MessagingController;

import messaging2.BaseRequest;
import messaging2.PublishEvent;

import protocol.ContentFormat;
import model.DeliveryMetadata;

import content.MessageContent;
import content.TextContent;

import app.ams.ChatMessage;
import app.ams.OfflineDialogStarter;

import app.database.DataBaseExecutor;
import errors.ErrorCode;
import app.logging2.EvdeDexLog;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest extends BaseRequest<PublishEvent.Response, SendMessageRequest> {
    public MessagingController client;
    public String body;
    public String title;
    public MessageContent content;
    public final String eventId;
    public final String conversationId;
    public PublishEvent.Type eventType = PublishEvent.Type.ContentEvent;
    public ContentFormat contentType = ContentFormat.text_plain;
    public DeliveryMetadata deliveryStatusInfo = null;

    public SendMessageRequest(MessagingController msgClient, String uuid, String conversationId, String brandId,
        String msg, String type) {
        super(msgClient.accountRegistry.getConnectionUrl(brandId));
        this.client = msgClient;
        this.body = msg;
        this.title = type;
        this.conversationId = conversationId;
        this.eventId = uuid;
    }

    @Override
    public String getData() {
        // A new PublishEvent is built on each call and tagged with the request id from the base
        // class, so setter changes show up in the next serialization.
        return new PublishEvent(body, title, content, eventType, contentType, eventId, deliveryStatusInfo).toJson(getRequestId());
    }

    @Override
    public String getRequestName() {
        return "SendMessageRequest";
    }

    @Override
    public ResponseHandler<PublishEvent.Response, SendMessageRequest> getResponseHandler() {
        return new ResponseHandler<PublishEvent.Response, SendMessageRequest>() {
            @Override
            public boolean shouldNotify(PublishEvent.Response response) {
                // The sequence is read before the status check and is logged for both outcomes.
                int sequence = response.getBody().sequence;

                // A non-200 code marks the message ERROR. A 200 stores the server sequence on the
                // message and as the dialog's last sequence, keyed here by body.
                if (response.code != 200) {
                    EvdeDexLog.instance.error("SendMessageRequest", ErrorCode.ERR_000000AA, "Error occurred while sending message: " + response.getBody());
                    client.formsController.updateStatusAsync(eventId, ChatMessage.Origin.ERROR);
                } else {
                    client.formsController.updateMessageServerSequence(eventId, sequence);
                    client.dialogsManager.updateLastSequence(body, sequence);
                }

                EvdeDexLog.instance.info("SendMessageRequest", "Got send message response eventId = " + eventId + ", with sequence = " + sequence);
                // Runs for both outcomes, using the request id narrowed to int as the key.
                client.formsController.timeoutMonitor.remove((int) SendMessageRequest.this.getRequestId());

                // Also runs for both outcomes, and the method always returns true.
                OfflineDialogStarter.onMessageSent(client, conversationId);
                return true;
            }

            @Override
            public String getExpectedType() {
                return "ms.PublishEventResponse";
            }

            @Override
            public void onSocketClosed() {
                super.onSocketClosed();

                EvdeDexLog.instance.info("SendMessageRequest", SendMessageRequest.this.getRequestId() + ": Request lost (socket closed) for send message request.");

                // noinspection Convert2Lambda
                DataBaseExecutor.executeCommand(new Runnable()
                        {
                                @Override
                                public void run() {
                                        handleLostRequest();
                                }
                        }
                );

                // Removes the timeout entry right away, without waiting for the deletion queued on
                // the database executor.
                client.formsController.timeoutMonitor.remove((int) SendMessageRequest.this.getRequestId());
            }

            public final void handleLostRequest() {
                // Deletes the lost message by app id and event id.
                client.getSocketState().deleteMessage(client.getAppId(), getEventId());
            }

            @Override
            public PublishEvent.Response parse(JSONObject payload) throws JSONException {
                return new PublishEvent.Response(payload);
            }
        };
    }

    public String getEventId() {
        return eventId;
    }


    public SendMessageRequest setContentType(ContentFormat contentType) {
        this.contentType = contentType;
        return this;
    }

    public SendMessageRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public SendMessageRequest setBody(String body) {
        this.body = body;
        return this;
    }


    public void setDeliveryStatusInfo(@Nullable DeliveryMetadata deliveryStatusInfo) {
        EvdeDexLog logger = EvdeDexLog.instance;
        // Null metadata is logged as "null"; otherwise the metadata passes through maskPii before
        // it is logged.
        logger.debug("SendMessageRequest", "setInfo: Adding DeliveryMetadata with metadata: " + (deliveryStatusInfo == null ? "null" : logger.maskPii(deliveryStatusInfo.metadata)));
        this.deliveryStatusInfo = deliveryStatusInfo;
    }

    public void setContent(String body) {
        // Sets only the content object; body stays as it was, and getData sends both.
        this.content = new TextContent(body);
    }
}
