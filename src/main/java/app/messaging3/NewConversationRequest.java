/*
 * Asks the server to create a conversation and handles the outcome for the local conversation
 * waiting on it. getRequestBody builds a NewConversationBody from the visitor id, mode, brand and
 * current campaign info. It keeps the body's conversationInfo and reports the request to analytics
 * when auth params exist. A cm.RequestConversationResponse is logged and recorded as a success or
 * failure event. A StringResponse with code 400 or more, or a socket close for the matching owner,
 * fails the conversation through markMessagesFailed. conversationInfo stays null until
 * getRequestBody runs.
 */
package app.messaging3;

import android.text.TextUtils;

import app.analytics.AnalyticsHolder;
import app.ams.ChatMessage;
import app.ams.ConversationRequestData;
import app.auth.AuthParams;
import app.concurrency.LocaleManager;
import core.AnalysisManager;
import app.core.EngagementInfo;
import errors.ErrorCode;
import app.event.EventType;
import app.logging2.EvdeDexLog;
import messaging.MessagingController;
import messaging2.BaseSocketRequest;
import messaging2.NewConversationBody;
import messaging2.Request2;
import messaging2.StringResponse;
import app.socket.ResponseHandler;
import survey.RequestPriority;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConversationRequest extends BaseSocketRequest<Request2.Key2, NewConversationRequest> {
    /**
     * The local conversation id from the constructor. It keys the lookups in hasMatchingOwner and
     * goes into the failure notification.
     */
    public final String conversationKey;
    public String visitorId = "";
    public RequestPriority conversationMode = RequestPriority.NORMAL;
    /**
     * This is null until getRequestBody runs. It is then copied from the body and reused in both
     * analytics calls and the event log.
     */
    public String conversationInfo;
    /**
     * ownerId is compared with the stored conversation's id in hasMatchingOwner and is sent in the
     * failure notification.
     */
    public String ownerId;
    /**
     * This thread's messages are all moved to the ERROR origin by markMessagesFailed.
     */
    public String threadId;
    public final String brandId;

    public final MessagingController brandContext;

    public NewConversationRequest(MessagingController brandContext, String localConvId,
                                  String brandId, String ownerId, String threadId) {
        // As with the URL requests, the superclass gets the connection URL looked up for brandId.
        super(brandContext.accountRegistry.getConnectionUrl(brandId));
        this.brandContext = brandContext;

        this.brandId = brandId;
        this.conversationKey = localConvId;
        this.ownerId = ownerId;
        this.threadId = threadId;
    }

    @Override public String getRequestBody() {
        final EngagementInfo campaignInfo = this.brandContext.getConversationViewParams().getCampaignInfo();
        EvdeDexLog.instance.debug("NewConversationRequest", "getData: campaignInfo = " + campaignInfo);
        final NewConversationBody requestData =
            new NewConversationBody(this.visitorId, this.conversationMode, this.brandId, "", campaignInfo);
        String requestBody = requestData.toJson(getRequestId());
        // The value is copied after toJson so that analytics uses the body's own conversationInfo
        // value.
        conversationInfo = requestData.conversationInfo;

        final AuthParams authParams = this.brandContext.accountRegistry.getAuthParams(this.brandId);
        // Missing auth params only skip the analytics call; the body is still returned.
        if (authParams != null) {
            AnalyticsHolder.AnalyticsAdapter.instance.onNewConversationRequest(authParams.getHostAppId(),
                    LocaleManager.getInstance().getLanguageTag(), requestData.campaignId, requestData.engagementId, conversationInfo);
        } else {
            EvdeDexLog.instance.debug("NewConversationRequest",
                    "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " +
                            brandId);
        }
        return requestBody;
    }

    @Override public String getRequestName() {
        return "NewConversationRequest";
    }

    @Override public ResponseHandler<Request2.Key2, NewConversationRequest> createResponseHandler() {
        return new ResponseHandler<Request2.Key2, NewConversationRequest>() {
            @Override
            public String getExpectedType() {
                return "cm.RequestConversationResponse";
            }

            @Override public ResponseHandler getFallbackHandler(String number) {
                // Uses a dedicated handler when findOtherHandler knows the type, and otherwise
                // keeps this one so the reply still reaches this request.
                ResponseHandler otherHandler = findOtherHandler(number);
                if (otherHandler != null) return otherHandler;

                return this; // Not found, just act like the unknown handler.
            }

            @Override public ResponseHandler findOtherHandler(String number) {
                if (TextUtils.equals(number, "StringResponse")) {
                    return new ResponseHandler<StringResponse, NewConversationRequest>() {
                        @Override
                        public String getExpectedType() {
                            return "StringResponse";
                        }

                        @Override public boolean shouldNotify(StringResponse response) {
                            EvdeDexLog.instance.info("NewConversationRequest", "Received String response (" + response.code + ").");
                            // Codes below 400 return false, so the reply is not treated as handled
                            // here. Codes of 400 and above always return true.
                            if (response.code >= 400) {
                                // Messages are left pending only when the socket is down and the
                                // body reports an already open conversation. Every other error,
                                // online or offline, marks them failed. For example, a 409 with
                                // that text while disconnected is only logged, while the same 409
                                // while connected calls markMessagesFailed.
                                if (!brandContext.getSocketState().isConnected()) {
                                    if (response.getBody().contains("already has open conversation")) {
                                        EvdeDexLog.instance.error("NewConversationRequest", ErrorCode.ERR_000000AD,
                                                "Bad response (" + response.code +
                                                        ") for newConversationRequest. Offline messaging. Leaving all messages of " +
                                                        "this conversation with pending state\n" + "String response: " +
                                                        EvdeDexLog.instance.maskPii(response));
                                    } else {
                                        EvdeDexLog.instance.error("NewConversationRequest", ErrorCode.ERR_000000AD,
                                                "Bad response (" + response.code +
                                                        ") for newConversationRequest, Changing all messages of this conversation to error state\n" +
                                                        "String response: " + EvdeDexLog.instance.maskPii(response));
                                        markMessagesFailed();
                                    }
                                } else {
                                    EvdeDexLog.instance.error("NewConversationRequest", ErrorCode.ERR_000000AD,
                                            "Bad response (" + response.code +
                                                    ") for newConversationRequest, Changing all messages of this conversation to error state\n" +
                                                    "String response: " + EvdeDexLog.instance.maskPii(response));
                                    markMessagesFailed();
                                }
                                return true;
                            }
                            return false;
                        }

                        @Override public StringResponse parse(JSONObject jsonObject)
                            throws JSONException {
                            return new StringResponse(jsonObject);
                        }
                    };
                }
                return super.findOtherHandler(number);
            }

            @Override public void onSocketClosed() {
                super.onSocketClosed();

                // Messages are failed only if the stored conversation for conversationKey exists
                // and its id equals ownerId. Otherwise the close is handled by the superclass
                // alone.
                if (hasMatchingOwner()) {
                    final String errorMessage = NewConversationRequest.this.getRequestId() +
                        ": Request lost (socket closed) for newConversationRequest, Changing all messages " +
                        "of this conversation to error state";
                    EvdeDexLog.instance.error("NewConversationRequest", ErrorCode.ERR_000000AC, errorMessage);
                    markMessagesFailed();
                }
            }

            @Override public boolean shouldNotify(Request2.Key2 response) {
                final String conversationId = response.getBody().conversationId;
                // A 2xx code counts as success. Any other code is logged as an error, and the code
                // and the body text go into the event. In both branches the conversation id is
                // read from the reply body.
                if (response.code >= 200 && response.code < 300) {
                    EvdeDexLog.instance.debug("NewConversationRequest",
                            "Succeeded, create conversation response code: " + response.code);
                    logConversationEvent(conversationId, true, null, null);
                } else {
                    EvdeDexLog.instance.error("NewConversationRequest", ErrorCode.ERR_000000AB,
                            "Error, create conversation response code: " + response.code);
                    logConversationEvent(conversationId, false, response.code, response.getBody().toString());
                }
                return true;
            }

            @Override public Request2.Key2 parse(JSONObject jsonObject)
                throws JSONException {
                return new Request2.Key2(jsonObject);
            }
        };
    }

    /**
     * Builds one failure notification from this request's id, owner, brand and local key. It then
     * runs the conversation and dialog failure updates and moves the thread's messages to ERROR,
     * in that order.
     */
    public final void markMessagesFailed() {
        ConversationRequestData notification = new ConversationRequestData();
        notification.requestId = getRequestId();
        notification.ownerId = ownerId;
        notification.brandId = brandId;
        notification.conversationKey = conversationKey;

        brandContext.conversationsManager.updateConversationOnRequestFailure(notification, false).execute();
        brandContext.dialogsManager.updateDialogOnRequestFailure(notification, false).execute();
        brandContext.formsController.updateAllMessagesState(threadId, ChatMessage.Origin.ERROR);
    }

    public final boolean hasMatchingOwner() {
        // getConversation is called twice. The first call's null check lets the second call read
        // getConversationId without a null receiver.
        return brandContext.conversationsManager.getConversation(conversationKey) != null &&
                brandContext.conversationsManager.getConversation(conversationKey)
                        .getConversationId()
                        .equals(ownerId);
    }

    /**
     * Records the outcome in the event tracker and, when auth params exist, in the analytics
     * adapter. An exception from either is caught and logged at info level, so response handling
     * continues.
     */
    public final void logConversationEvent(String conversationInternalId, boolean isSuccess,
                                      Integer responseCode, String response) {
        try {
            // A null code, as on the success path, stays null instead of becoming the string
            // "null".
            final String responseCodeString = responseCode != null ? String.valueOf(responseCode) : null;
            AnalysisManager.instance.getEventTracker()
                    .withConversationId(conversationInternalId)
                    .logEvent(brandId, conversationInfo, isSuccess, EventType.CONVERSATION,
                            responseCodeString, response, brandContext.getContext());

            final AuthParams authParams = brandContext.accountRegistry.getAuthParams(brandId);
            if (authParams != null) {
                AnalyticsHolder.AnalyticsAdapter.instance.onNewConversationResponse(authParams.getHostAppId(),
                        LocaleManager.getInstance().getLanguageTag(), isSuccess, conversationInternalId, conversationInfo,
                        response);
            } else {
                EvdeDexLog.instance.info("NewConversationRequest",
                        "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " +
                                brandId);
            }
        } catch (Exception e) {
            EvdeDexLog.instance.info("NewConversationRequest", "Failed to log new conversation event: " + e);
        }
    }
}
