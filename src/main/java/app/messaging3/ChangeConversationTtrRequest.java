/*
 * Builds a socket request that updates one conversation's TTR field with a priority type and an
 * integer value. The request is serialised through UpdateConversationField together with this
 * request's id. The brand id goes straight to the superclass. The handler expects a
 * StringResponse, only logs its body and always marks the response as handled. No callback exists,
 * so the caller never hears about success or failure.
 */
package app.messaging3;

import app.logging2.EvdeDexLog;
import messaging2.BaseSocketRequest;
import messaging2.StringResponse;
import messaging2.UpdateConversationField;
import app.socket.ResponseHandler;
import survey.RequestPriority;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeConversationTtrRequest extends BaseSocketRequest<StringResponse, ChangeConversationTtrRequest> {
    public String conversationId;
    public RequestPriority ttrType;
    public int ttrValue;

    public ChangeConversationTtrRequest(String brandId, String conversationId, RequestPriority ttrType, int ttrValue) {
        super(brandId);

        this.conversationId = conversationId;
        this.ttrType = ttrType;
        this.ttrValue = ttrValue;
    }

    @Override public String getRequestBody() {
        // getRequestId() is read each time the body is built, so the JSON carries whatever id the
        // superclass holds at that moment.
        return new UpdateConversationField(conversationId, "TTRField", ttrType, ttrValue).toJson(getRequestId());
    }

    @Override public String getRequestName() {
        return "ChangeConversationTTRRequest";
    }

    @Override public ResponseHandler<StringResponse, ChangeConversationTtrRequest> createResponseHandler() {
        return new ResponseHandler<StringResponse, ChangeConversationTtrRequest>() {
            @Override
            public String getExpectedType() {
                return "StringResponse";
            }

            @Override public boolean shouldNotify(StringResponse response) {
                EvdeDexLog.instance.debug("ChangeConversationTTRRequest", "Got change ttr response: " + response.getBody());
                return true;
            }

            @Override public StringResponse parse(JSONObject jsonObject)
                throws JSONException {
                return new StringResponse(jsonObject);
            }
        };
    }
}
