// Stand-in for the chat SDK's "ms.GenerateURLForDownloadFile" request (the SDK class is not in the
// project; the SDK is not served by any registry): body {"relativePath"}, the file's path as the
// upload answer gave it. Written from the project's calls.
package messaging2;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateDownloadUrl extends BaseGenerateUrl {

    private final String relativePath;

    public GenerateDownloadUrl(String relativePath) {
        this.relativePath = relativePath;
    }

    @Override
    protected String getType() {
        return "ms.GenerateURLForDownloadFile";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        return new JSONObject().put("relativePath", relativePath);
    }
}
