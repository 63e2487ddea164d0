// Stand-in for the chat SDK's file content (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ams.MessageStore's calls: a file that the service
// hosts, {"caption", "relativePath", "fileType", "preview"} (the preview a base64 image).
package events;

import org.json.JSONObject;

public class FileEvent extends ChatEvent {
    private final String caption;
    private final String relativePath;
    private final String fileType;
    private final String preview;

    public FileEvent(JSONObject json) {
        caption = json.optString("caption");
        relativePath = json.optString("relativePath");
        fileType = json.optString("fileType");
        preview = json.optString("preview");
    }

    @Override
    public Type getType() {
        return Type.FILE;
    }

    @Override
    public String getText() {
        return caption;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPreview() {
        return preview;
    }
}
