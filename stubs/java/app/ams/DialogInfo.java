// Stand-in for the chat SDK's participant record (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.ams.MessageStore's calls: a row of the "users"
// table, the profile shown beside a participant's messages, as the service answered it.
package app.ams;

import messaging2.GetUserProfile;
import protocol.UserProfile;

public class DialogInfo extends UserProfile {
    private final String originatorId;
    private final UserProfile.Role role;
    private String brandId;

    public DialogInfo(String originatorId, String nickname, String profileImage) {
        super(nickname, profileImage);
        this.originatorId = originatorId;
        this.role = null;
    }

    public DialogInfo(GetUserProfile.Body profile) {
        super(profile.nickname, profile.pictureUrl);
        this.originatorId = profile.userId;
        this.role = profile.getRole();
    }

    public UserProfile.Role getRole() {
        return role;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getOriginatorId() {
        return originatorId;
    }
}
