// Stand-in for the chat SDK's conversation content entry (the SDK class is not in the project; the
// SDK is not served by any registry), written from handler.conversation's calls: one entry of a
// conversation's "conversationDetails.dialogs" list, typed by its "channelType" (a co-browse or
// video call dialog is QUARARA, and reads as a CoBrowseContent).
package protocol;

import org.json.JSONObject;

public class Content {

    public enum ContentType {
        MESSAGING,
        QUARARA;

        static ContentType of(String name) {
            return QUARARA.name().equals(name) || "COBROWSE".equals(name) ? QUARARA : MESSAGING;
        }
    }

    public final ContentType type;

    public Content(ContentType type) {
        this.type = type;
    }

    public ContentType getType() {
        return type;
    }

    public static Content from(JSONObject json) {
        ContentType type = ContentType.of(json.optString("channelType"));
        return type == ContentType.QUARARA ? new CoBrowseContent(json) : new Content(type);
    }
}
