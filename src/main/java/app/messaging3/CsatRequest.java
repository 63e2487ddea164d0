/*
 * Sends a CSAT rating for a conversation. The score and maxScore go into an
 * UpdateConversationField under CSATRate, together with a fill status derived in the constructor.
 * The reply is a StringResponse that is only logged and always treated as handled.
 */
package app.messaging3;

import app.logging2.EvdeDexLog;
import messaging2.BaseSocketRequest;
import messaging2.StringResponse;
import messaging2.UpdateConversationField;
import app.socket.ResponseHandler;
import survey.FillStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class CsatRequest extends BaseSocketRequest<StringResponse, CsatRequest> {
    public String conversationId;
    /**
     * Only the constructor sets this status, so changing score or maxScore afterwards leaves it
     * stale.
     */
    public FillStatus ratingStatus;
    public int score;
    public int maxScore;

    public CsatRequest(String brandId, String conversationId, int score, int maxScore) {
        super(brandId);
        this.conversationId = conversationId;
        this.score = score;
        this.maxScore = maxScore;
        // The status rule works as follows. Both values positive gives FILLED, for example 4 of 5.
        // Both exactly -1 gives SKIPPED. Anything else, such as 0 and 5 or 3 and -1, gives
        // PARTIALLY_FILLED.
        if(score>0 && maxScore> 0){
            ratingStatus = FillStatus.FILLED;
        } else if(score==-1 && maxScore== -1) {
            ratingStatus = FillStatus.SKIPPED;
        } else{
            ratingStatus = FillStatus.PARTIALLY_FILLED;
        }
    }

    @Override public String getRequestBody() {
        return new UpdateConversationField(conversationId, "CSATRate", score, maxScore, ratingStatus).toJson(getRequestId());
    }

    @Override public String getRequestName() {
        return "CsatRequest";
    }

    @Override public ResponseHandler<StringResponse, CsatRequest> createResponseHandler() {
        return new ResponseHandler<StringResponse, CsatRequest>() {
            @Override
            public String getExpectedType() {
                return "StringResponse";
            }

            @Override public boolean shouldNotify(StringResponse response) {
                EvdeDexLog.instance.debug("CsatRequest", "Got resolve response: " + response.getBody());
                return true;
            }

            @Override public StringResponse parse(JSONObject jsonObject)
                throws JSONException {
                return new StringResponse(jsonObject);
            }
        };
    }
}
