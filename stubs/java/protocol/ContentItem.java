// Stand-in for the chat SDK's dialog summary (the SDK class is not in the project; the SDK is not
// served by any registry), written from handler.conversation's calls: one dialog of a
// conversation's details, {"dialogId", "state", "channelType", "creationTs", "closeReason"}, with its kind and
// when it began.
package protocol;

import org.json.JSONObject;

public class ContentItem {
    public final String dialogId;
    public final String state;
    public final Content.ContentType type;
    public final long timestamp;
    /** Who closed the dialog, or null while it is open. */
    public String closeReason;

    public ContentItem(JSONObject json) {
        this(json.optString("dialogId", null), json.optString("state", null), json.optString("channelType"),
                json.optLong("creationTs"));
        closeReason = json.optString("closeReason", null);
    }

    public ContentItem(String dialogId, String state, String channelType, long timestamp) {
        this.dialogId = dialogId;
        this.state = state;
        this.type = Content.ContentType.of(channelType);
        this.timestamp = timestamp;
    }
}
