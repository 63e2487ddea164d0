/*
 * Publishes a chat-state event for a conversation over the socket. The conversation id, sender id
 * and a ChatState are wrapped in a PublishEvent of type ChatStateEvent and serialised with the
 * request id. The reply, expected as ms.PublishEventResponse, is parsed into PublishEvent.Response
 * and accepted without inspection.
 */
package app.messaging3;

import chat.ChatState;
import messaging2.BaseSocketRequest;
import messaging2.PublishEvent;
import app.socket.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatStateChangeRequest extends BaseSocketRequest<PublishEvent.Response, ChatStateChangeRequest> {

  public String conversationId;
  public String senderId;
  public ChatState participant;
  /**
   * The event type starts as ChatStateEvent. The field is public and non-final, so a caller can
   * replace it before the body is built.
   */
  public PublishEvent.Type chatState = PublishEvent.Type.ChatStateEvent;

  public ChatStateChangeRequest(String brandId, String conversationId, String senderId,
      ChatState participant) {
    super(brandId);
    this.conversationId = conversationId;
    this.senderId = senderId;
    this.participant = participant;
  }

  @Override public String getRequestBody() {
    return new PublishEvent(this.conversationId, this.senderId, this.chatState, this.participant).toJson(
        getRequestId());
  }

  @Override public String getRequestName() {
    return "ChatStateChangeRequest";
  }

  @Override public ResponseHandler<PublishEvent.Response, ChatStateChangeRequest> createResponseHandler() {
    return new ResponseHandler<PublishEvent.Response, ChatStateChangeRequest>() {
      @Override
      public String getExpectedType() {
        return "ms.PublishEventResponse";
      }

      @Override public boolean shouldNotify(PublishEvent.Response response) {
        // Accepts every parsed reply; nothing in it is read.
        return true;
      }

      @Override public PublishEvent.Response parse(JSONObject jsonObject)
          throws JSONException {
        return new PublishEvent.Response(jsonObject);
      }
    };

  }
}
