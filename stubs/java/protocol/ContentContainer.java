// Stand-in for the chat SDK's conversation details (the SDK class is not in the project; the SDK is
// not served by any registry), written from handler.conversation's calls: the
// "conversationDetails" object of a conversation change, {"state", "startTs", "endTs", "groupId",
// "participants": [{"id", "role"}], "dialogs": [..]}; only "state" is required.
package protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import survey.ConversationState;

public class ContentContainer {
    public final JSONObject json;
    public final List<Content> items = new ArrayList<>();
    public final List<ContentItem> dialogs = new ArrayList<>();
    private final ConversationState state;

    public ContentContainer(JSONObject json) {
        this.json = json;
        ConversationState found = null;
        for (ConversationState value : ConversationState.values()) {
            if (value.name().equals(json.optString("state"))) {
                found = value;
            }
        }
        state = found;
        JSONArray list = json.optJSONArray("dialogs");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject dialog = list.optJSONObject(i);
            if (dialog != null) {
                items.add(Content.from(dialog));
                dialogs.add(new ContentItem(dialog));
            }
        }
    }

    /** The conversation's state, or null when the service sent none that the SDK knows. */
    public ConversationState getState() {
        return state;
    }

    public static ContentContainer from(JSONObject json) {
        return json == null ? null : new ContentContainer(json);
    }
}
