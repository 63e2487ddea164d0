/*
 * Resolves a conversation by sending an UpdateConversationField that sets its conversation-state
 * field to CLOSE. The StringResponse reply is split by code. Above 201, the optional callback gets
 * an Exception carrying the response; otherwise it gets the body string. Either way the reply is
 * logged and treated as handled.
 */
package app.messaging3;

import app.core.Callback2;
import app.logging2.EvdeDexLog;
import messaging2.BaseSocketRequest;
import messaging2.StringResponse;
import messaging2.UpdateConversationField;
import app.socket.ResponseHandler;
import survey.ConversationState;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolveConversationRequest extends BaseSocketRequest<StringResponse, ResolveConversationRequest> {

  public ResolveConversationRequest(String brandId, String conversationId) {
    super(brandId);
    this.conversationId = conversationId;
  }

  public String conversationId;
  /**
   * This callback is optional and is set through setResultCallback before the reply arrives. Null
   * checks guard both branches.
   */
  public Callback2<String, Throwable> resultCallback;

  @Override public String getRequestBody() {
    return new UpdateConversationField(conversationId, UpdateConversationField.conversationStateField(),
        ConversationState.CLOSE).toJson(getRequestId());
  }

  @Override public String getRequestName() {
    return "ResolveConversationRequest";
  }

  @Override public ResponseHandler<StringResponse, ResolveConversationRequest> createResponseHandler() {
    return new ResponseHandler<StringResponse, ResolveConversationRequest>() {
      @Override
      public String getExpectedType() {
        return null;
      }

      @Override public boolean shouldNotify(StringResponse response) {
        // Only codes up to 201 count as success. 200 and 201 succeed, while 202, 204, 4xx and 5xx
        // are all reported as errors.
        if (response.code > 201) {
          EvdeDexLog.instance.warning("ResolveConversationRequest", "Received bad response (" + response.code + ").");
          if (resultCallback != null) {
            resultCallback.onError(new Exception(
                    "Failed to resolve conversation, response: " + response));
          }
        } else {
          if (resultCallback != null) {
            resultCallback.onSuccess(response.getBody());
          }
        }

        EvdeDexLog.instance.debug("ResolveConversationRequest", "Got resolve conversation response: " + response);
        return true;
      }

      @Override public StringResponse parse(JSONObject jsonObject)
          throws JSONException {
        return new StringResponse(jsonObject);
      }
    };
  }

  public void setResultCallback(Callback2<String, Throwable> callback) {
    this.resultCallback = callback;
  }
}
