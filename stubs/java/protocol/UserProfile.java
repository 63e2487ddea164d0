// Stand-in for the chat SDK's user profile (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls: the name and picture that the chat
// shows beside a participant's messages, and the participant's role.
package protocol;

public class UserProfile {

    public enum Role {
        CONSUMER,
        AGENT,
        BRAND
    }

    private final String nickname;
    private final String profileImage;

    public UserProfile(String nickname, String profileImage) {
        this.nickname = nickname;
        this.profileImage = profileImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
