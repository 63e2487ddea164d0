/*
 * Closes one dialog of a conversation by sending an UpdateConversationField of kind DialogChange
 * with status CLOSE for a given participant. The reply is parsed as a StringResponse. A 2xx code
 * is logged and passed to the optional result callback as success. Any other code is logged as an
 * error and passed on as an Exception whose message is the code. setResultCallback has to be
 * called before the reply arrives for the caller to hear the outcome.
 */
package app.messaging3;

import androidx.annotation.Nullable;

import app.core.Callback2;
import errors.ErrorCode;
import app.logging2.EvdeDexLog;
import messaging2.BaseSocketRequest;
import messaging2.StringResponse;
import messaging2.UpdateConversationField;
import app.socket.ResponseHandler;
import survey.ConversationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseDialogRequest extends BaseSocketRequest<StringResponse, CloseDialogRequest> {

  public final String dialogId;
  public final String conversationId;
  public final String participantId;
  /**
   * This callback is optional. Both outcome branches check it for null, so when it is unset the
   * result is only logged.
   */
  @Nullable public Callback2<Integer, Exception> resultCallback;

  public CloseDialogRequest(String brandId, String conversationId, String dialogId,
                             String participantId) {
    super(brandId);

    this.dialogId = dialogId;
    this.conversationId = conversationId;
    this.participantId = participantId;
  }

  @Override public String getRequestBody() {
    final UpdateConversationField request =
            new UpdateConversationField(
                    this.conversationId, this.dialogId, "DialogChange", this.participantId, ConversationStatus.CLOSE);
    return request.toJson(getRequestId());
  }

  @Override public String getRequestName() {
    return "CloseDialogRequest";
  }

  @Override public ResponseHandler<StringResponse, CloseDialogRequest> createResponseHandler() {
    return new ResponseHandler<StringResponse, CloseDialogRequest>() {
      @Override public boolean shouldNotify(StringResponse response) {
        // The success range is 200 to 299 inclusive. For example, 204 succeeds, while 300 or 404
        // goes to the error branch.
        if (response.code >= 200 && response.code < 300) {
          EvdeDexLog.instance.debug("CloseDialogRequest", "Succeeded, close dialog response code: " + response.code);

          if (resultCallback != null) {
            resultCallback.onSuccess(response.code);
          }
        } else {
          EvdeDexLog.instance.error("CloseDialogRequest", ErrorCode.ERR_000000C2,
                  "Error, close dialog response code: " + response.code);
          if (resultCallback != null) {
            // The exception message is only the numeric code, for example "404".
            resultCallback.onError(new Exception(String.valueOf(response.code)));
          }
        }
        return true;
      }

      @Override public String getExpectedType() {
        return null;
      }

      @Override public StringResponse parse(JSONObject jsonObject)
          throws JSONException {
        return new StringResponse(jsonObject);
      }
    };
  }

  public void setResultCallback(@Nullable Callback2<Integer, Exception> callback) {
    this.resultCallback = callback;
  }
}
