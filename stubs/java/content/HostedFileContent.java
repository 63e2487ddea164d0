// Stand-in for the chat SDK's hosted-file content (the SDK class is not in the project; the SDK is
// not served by any registry), written from app.messaging3.SendFileRequest's calls: a file that
// the service hosts, {"relativePath", "fileType", "caption", "preview"}, read back as
// events.FileEvent.
package content;

import org.json.JSONException;
import org.json.JSONObject;

public class HostedFileContent implements MessageContent {
    private final String relativePath;
    private final String fileType;
    private final String caption;
    private final String preview;

    /** In the order that app.command.SendFileCommand hands them on: the message's text is the caption. */
    public HostedFileContent(String caption, String relativePath, String fileType, String preview) {
        this.relativePath = relativePath;
        this.fileType = fileType;
        this.caption = caption;
        this.preview = preview;
    }

    @Override
    public Object toJson() {
        try {
            return new JSONObject().put("relativePath", relativePath).put("fileType", fileType)
                    .put("caption", caption).put("preview", preview);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
