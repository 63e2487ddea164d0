/*
 * Fetches a user's profile over the socket and spreads it through the brand's controller. The body
 * asks for agentId's profile. On reply, the caller-given role is stamped on the profile, which is
 * wrapped in a DialogInfo tagged with the brand; forms are then notified and the profile is
 * stored. For the agent role, the active dialog for conversationId is queried asynchronously and
 * handleAgentResult runs with it. agentId and conversationId are public fields that need setting
 * before the request is sent.
 */
package app.messaging3;

import android.text.TextUtils;

import app.ams.Dialog2;
import app.ams.DialogInfo;
import app.logging2.EvdeDexLog;
import messaging.MessagingController;
import messaging2.BaseSocketRequest;
import messaging2.GetUserProfile;
import protocol.UserProfile;
import app.socket.ResponseHandler;
import survey.ConversationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserProfileRequest extends BaseSocketRequest<GetUserProfile.Response, GetUserProfileRequest> {
    /**
     * Both fields default to "". With the defaults, the body asks for an empty agent id and the
     * dialog query looks up an empty conversation id.
     */
    public String conversationId = "";
    public String agentId = "";
    public final String brandId;

    public final MessagingController brandContext;

    public UserProfile.Role userRole;

    public GetUserProfileRequest(MessagingController brandContext, String brandId,
                                 UserProfile.Role userRole) {
        super(brandContext.accountRegistry.getConnectionUrl(brandId));
        this.brandContext = brandContext;

        this.brandId = brandId;
        this.userRole = userRole;
    }

    @Override public String getRequestBody() {
        return new GetUserProfile(agentId).toJson(getRequestId());
    }

    @Override public String getRequestName() {
        return "GetUserProfile";
    }

    @Override public ResponseHandler<GetUserProfile.Response, GetUserProfileRequest> createResponseHandler() {
        return new ResponseHandler<GetUserProfile.Response, GetUserProfileRequest>() {
            @Override
            public String getExpectedType() {
                return "userprofile.GetUserProfileResponse";
            }

            @Override public boolean shouldNotify(final GetUserProfile.Response response) {
                // The role comes from the request, not the reply. It is set before wrapping, so
                // the stored DialogInfo carries it.
                response.getBody().setRole(userRole);
                final DialogInfo userProfile = new DialogInfo(response.getBody());
                userProfile.setBrandId(brandId);
                brandContext.formsController.notifyDialogInfoUpdated(userProfile);
                brandContext.dataManager.storeUserProfile(userProfile);

                if (userRole == UserProfile.Role.AGENT) {
                    brandContext.dialogsManager.queryActiveDialog(conversationId)
                            .setResultCallback(dialog -> handleAgentResult(userProfile, dialog))
                            .execute();
                }
                return true;
            }

            public final void handleAgentResult(DialogInfo userProfile, Dialog2 dialog) {
                // User info is updated only when the active dialog belongs to this agentId and is
                // OPEN. The logging and the message refresh below run in both cases.
                if (TextUtils.equals(dialog.getAgentId(), agentId) &&
                        dialog.getState() == ConversationStatus.OPEN) {
                    EvdeDexLog.instance.debug("GetUserProfile", "onResult: Calling agent details callback");
                    brandContext.updateUserInfo(userProfile, dialog.getDialogType());
                }
                EvdeDexLog.instance.debug("GetUserProfile", "got user details (" +
                        EvdeDexLog.instance.maskPii(agentId) + ") related to conversation: " +
                        conversationId);
                brandContext.formsController.refreshDialogMessages(conversationId);
            }

            @Override public GetUserProfile.Response parse(JSONObject jsonObject)
                throws JSONException {
                return new GetUserProfile.Response(jsonObject);
            }
        };
    }
}
