// Stand-in for the chat SDK's co-browse content (the SDK class is not in the project; the SDK is not
// served by any registry), written from handler.conversation's calls: a co-browse or video call
// dialog of a conversation, with the text (its "metaData", as the service sends it) that the
// session screen is handed.
package protocol;

import org.json.JSONObject;

public class CoBrowseContent extends Content {
    public final String text;

    public CoBrowseContent(JSONObject json) {
        super(ContentType.QUARARA);
        Object metadata = json.opt("metaData");
        text = metadata == null ? null : metadata.toString();
    }
}
