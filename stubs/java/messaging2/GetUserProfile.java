// Stand-in for the chat SDK's participant-profile request (the SDK class is not in the project;
// the SDK is not served by any registry), written from app.messaging3.GetUserProfileRequest's
// calls: {"kind": "req", "id": n, "type": "userprofile.GetUserProfile", "body": {"userId"}},
// answered "userprofile.GetUserProfileResponse" {"body": {"userId", "nickname", "firstName",
// "lastName", "pictureUrl"}}.
package messaging2;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.UserProfile;

public class GetUserProfile {
    private final String userId;

    public GetUserProfile(String userId) {
        this.userId = userId;
    }

    public String toJson(long requestId) {
        try {
            return new JSONObject().put("kind", "req").put("id", requestId).put("type", "userprofile.GetUserProfile")
                    .put("body", new JSONObject().put("userId", userId)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Response {
        private final Body body;

        public Response(JSONObject response) throws JSONException {
            body = new Body(response.getJSONObject("body"));
        }

        public Body getBody() {
            return body;
        }
    }

    /** The profile that the service answered, and the role that the request asked it for. */
    public static class Body {
        public final String userId;
        public final String nickname;
        public final String firstName;
        public final String lastName;
        public final String pictureUrl;
        private UserProfile.Role role;

        Body(JSONObject json) {
            userId = json.optString("userId");
            nickname = json.optString("nickname");
            firstName = json.optString("firstName");
            lastName = json.optString("lastName");
            pictureUrl = json.optString("pictureUrl");
        }

        public UserProfile.Role getRole() {
            return role;
        }

        public void setRole(UserProfile.Role role) {
            this.role = role;
        }
    }
}
